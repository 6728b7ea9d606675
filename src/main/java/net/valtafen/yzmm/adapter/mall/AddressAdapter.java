/*
 * Binds the user's addresses into rows with default, edit and delete actions, which all go through
 * one click handler that reads the address from the tapped view's tag. In choose mode the action
 * bar is hidden and row taps are left to the page. Changes go back through MyAddressActivity:
 * updateAddress for a new default, and deleteAddress after a confirm dialog.
 */
package net.valtafen.yzmm.adapter.mall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.mall.EditAddressActivity;
import net.valtafen.yzmm.activity.mall.MyAddressActivity;
import net.valtafen.yzmm.bean.vo.UserAddressVo;
import net.valtafen.yzmm.dialog.ConfirmDialog;

/**
 * 收货地址列表。管理时每条地址可设为默认、修改、删除；选择地址时只列出，点击由页面处理。
 */
public class AddressAdapter extends BaseAdapter implements View.OnClickListener {

	private MyAddressActivity activity;
	private LayoutInflater inflater;
	private List<UserAddressVo> addresses;
	private boolean chooseMode;

	public AddressAdapter(MyAddressActivity activity, List<UserAddressVo> addresses, boolean chooseMode) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
		this.addresses = addresses;
		this.chooseMode = chooseMode;
	}

	public void setData(List<UserAddressVo> addresses) {
		this.addresses = addresses;
	}

	@Override
	public int getCount() {
		return addresses == null ? 0 : addresses.size();
	}

	@Override
	public Object getItem(int position) {
		return addresses.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.yzmm_item_mall_address, null);
		}
		UserAddressVo addr = addresses.get(position);
		((TextView) convertView.findViewById(R.id.textViewLinkMan)).setText(addr.getContacts() + "  " + addr.getMobile());
		((TextView) convertView.findViewById(R.id.textViewAddress)).setText(addr.getProvince() + addr.getCity()
				+ (addr.getZone() == null ? "" : addr.getZone()) + addr.getAddress());
		// isDefault is the string 1 for the default address.
		boolean isDefault = "1".equals(addr.getIsDefault());
		TextView defaultView = (TextView) convertView.findViewById(R.id.textViewDefault);
		defaultView.setText(isDefault ? "默认地址" : "设为默认");
		View edit = convertView.findViewById(R.id.textViewEdit);
		View delete = convertView.findViewById(R.id.textViewDelete);
		convertView.findViewById(R.id.layoutOperate).setVisibility(chooseMode ? View.GONE : View.VISIBLE);
		// The default address gets a null tag, so tapping its label returns early in onClick and
		// cannot set it again.
		defaultView.setTag(isDefault ? null : addr);
		edit.setTag(addr);
		delete.setTag(addr);
		// Listeners and tags are reset on every bind, so a recycled row acts on the address it now
		// shows.
		defaultView.setOnClickListener(this);
		edit.setOnClickListener(this);
		delete.setOnClickListener(this);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		final UserAddressVo addr = (UserAddressVo) v.getTag();
		if (addr == null) {
			return;
		}
		if (v.getId() == R.id.textViewDefault) {
			// The flag is set on the listed object itself before the page saves it.
			addr.setIsDefault("1");
			activity.updateAddress(addr);
		} else if (v.getId() == R.id.textViewEdit) {
			EditAddressActivity.startEdit(activity, addr);
		} else if (v.getId() == R.id.textViewDelete) {
			// Deleting waits for the dialog's confirm button; the cancel button gets no listener.
			new ConfirmDialog(activity, "提示", "确定删除该地址吗?", "删除", new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					activity.deleteAddress(addr.getAddressId());
				}
			}, "取消", null).show();
		}
	}
}
