/*
 * Backs a list of ContactDetail rows, each showing a child name, a status badge, a remark and a
 * head image, with an optional selection mode. getView takes the holder from a recycled row's tag,
 * or inflates a row and creates a holder for it, then bindView fills the holder from the list.
 * Selection state lives on the ContactDetail objects themselves as canSelected and check flags.
 * setSelectMode, uncheckAll, selectAllSelectable and row clicks change these flags. In select mode
 * a click toggles check and redraws; otherwise it sends ACTION_ITEM_CLICK with the item to the
 * context, which must be a BaseActivity.
 */
package net.valtafen.yzmm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.bean.vo.ContactDetail;
import net.valtafen.yzmm.util.StringUtils;
import net.valtafen.yzmm.util.YzmmAppUtils;

/**
 * 园内反馈列表
 */
public class ContactDetailAdapter extends BaseAdapter implements View.OnClickListener {
	LayoutInflater inflater;
	private Context context;
	/**
	 * Shows the default user icon while an image loads and when loading fails; it is built once
	 * per adapter on the shared image cache directory.
	 */
	private BitmapUtils imageLoader;
	// 点击列表项
	public static final int ACTION_ITEM_CLICK = BaseActivity.defaultValue++;
	// 选中列表项
	public static final int ACTION_ITEM_SELECT= BaseActivity.defaultValue++;
	private ArrayList<ContactDetail> contacts;
	/**
	 * Read by bindView and onClick: false hides every check box and makes row clicks send
	 * ACTION_ITEM_CLICK instead of toggling.
	 */
	private boolean selectMode = false;

	public ContactDetailAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		imageLoader = new BitmapUtils(context,YzmmAppUtils.imageCacheDir);
		imageLoader.configDefaultLoadingImage(R.drawable.yzmm_login_icon_default_user);
		imageLoader.configDefaultLoadFailedImage(R.drawable.yzmm_login_icon_default_user);
		
	}
	// 已确认和待确认切换的时候使用
	public void setSelectMode(boolean selectMode,boolean isPending) {
		// Only ever sets canSelected to true on matching items, so flags set by an earlier call
		// stay until uncheckAll clears them. isPending true marks status "0" items and false marks
		// status "1" items; no other status is made selectable.
		this.selectMode  = selectMode;
		// 按模式把对应状态的项标记为可选
		if(contacts!= null){
			if(isPending){
				for (ContactDetail detail : contacts) {
					if("0".equals(detail.getStatus())){
						detail.setCanSelected(true);
					}
				}
			}else {
				for (ContactDetail detail : contacts) {
					if("1".equals(detail.getStatus())){
						detail.setCanSelected(true);
					}
				}
			}
		
		}
	}
	// 取消全选
	public void uncheckAll(){
		if(contacts!=null){
			for (ContactDetail detail : contacts) {
				// Clears both flags, so a following setSelectMode starts with no selectable items.
				detail.setCheck(false);
				detail.setCanSelected(false);
			}
		}
	}

	// 全选
	public void selectAllSelectable(){
		if(contacts!=null){
			for (ContactDetail detail : contacts) {
				// Only items already made selectable are checked. Nothing is redrawn here, so the
				// change shows only after notifyDataSetChanged.
				if(detail.isCanSelected()){
					detail.setCheck(true);
				}
			}
		}
	}
	
	@Override
	public int getCount() {
		return contacts == null ? 0 : contacts.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public ContactDetailHolder createViewHolder(View convertView){
		ContactDetailHolder holder = new ContactDetailHolder();
		// getView uses this tag to find the holder on a recycled row, and onClick uses it to find
		// the bound item.
		convertView.setTag(holder);
		holder.statusView = (TextView) convertView.findViewById(R.id.textViewStatus);
		holder.headImageView = (ImageView) convertView.findViewById(R.id.imageViewHeadImg);
		holder.childNameView  = (TextView) convertView.findViewById(R.id.textViewChildName);
		holder.remarkView =  (TextView) convertView.findViewById(R.id.textViewRemark);
		holder.checkLayout = convertView.findViewById(R.id.layoutIsCheck);
		holder.checkView = convertView.findViewById(R.id.viewIsCheck);
		return holder;
	}
	
	public void bindView(int position,ContactDetailHolder holder){
		ContactDetail detail = contacts.get(position);
		// 姓名
		holder.childNameView .setText(detail.getChildName());
		// 状态
		holder.statusView.setBackgroundResource(YzmmAppUtils.getContactStatusIcon(detail.getStatus()));
		holder.statusView.setText(YzmmAppUtils.getFeedbackStatusText(detail.getStatus()));
		// 备注
		holder.remarkView.setText(detail.getRemark());
		// 绑定数据
		holder.detail = detail;
		// 绑定选择事件
		if (selectMode){
			// A check box shows only when select mode is on and the item is selectable. Every
			// branch sets visibility because the row may be recycled from another item.
			if (detail.isCanSelected()){
				holder.checkLayout.setVisibility(View.VISIBLE);
				if (detail.isCheck()){
					holder.checkView.setBackgroundResource(R.drawable.yzmm_icon_check_yes);
				}else{
					holder.checkView.setBackgroundResource(R.drawable.yzmm_icon_check_no);
				}
			}else{
				holder.checkLayout.setVisibility(View.GONE);
			}
		}else{
			holder.checkLayout.setVisibility(View.GONE);
		}
		 loadHeadImage(detail,holder);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ContactDetailHolder holder;
		if(convertView!=null){
			holder = (ContactDetailHolder) convertView.getTag();
		}else{
			convertView = inflater.inflate(R.layout.yzmm_item_contact_detail, null);
			holder = createViewHolder(convertView);
		}
		bindView(position, holder);
		// Row clicks go to onClick, which reads the holder back from this view's tag.
		convertView.setOnClickListener(this);
		return convertView;
	}
	/**
	 * 查找网络图片
	 * @param detail
	 * @param holder
	 */
	public void loadHeadImage(ContactDetail detail,ContactDetailHolder holder) {
		// An empty URL sets the default icon directly, so a recycled row does not keep the
		// previous child's image.
		if (StringUtils.isEmpty(detail.getChildHeadImg())) {
			holder.headImageView.setImageResource(R.drawable.yzmm_login_icon_default_user);
		} else {
			imageLoader.display(holder.headImageView,detail.getChildHeadImg());
		}
	}

	public static class ContactDetailHolder {
		// 姓名
		private TextView childNameView;
		// 姓名前的状态
		private TextView statusView;
		// 备注
		private TextView remarkView;
		// 头像
		private ImageView headImageView;
		// 是否选中的布局
		private View checkLayout;
		// 是否选中图标
		private View checkView;
		// 存储的对象
		private ContactDetail detail;
	}

	@Override
	public void onClick(View view) {
		ContactDetailHolder holder = (ContactDetailHolder) view.getTag();
		ContactDetail detail = holder.detail;
		// 处理选中事件
		if (selectMode){
			if (detail.isCanSelected()){
				// Only the data flag changes; notifyDataSetChanged makes getView rebind and swap
				// the check icon. Items that are not selectable ignore clicks in select mode.
				detail.setCheck(!detail.isCheck());
				// 重新绑定一下列表
				notifyDataSetChanged();
			}
		}else{
			// 处理item点击事件，发送事件
			((BaseActivity)context).sendMessage(ACTION_ITEM_CLICK, holder.detail);
		}
	}
	// 设置列表数据
	public void setContacts(ArrayList<ContactDetail> contacts) {
		this.contacts = contacts;
	}

	/**
	 * Counts items with status "0", the same value setSelectMode marks when isPending is true;
	 * returns 0 when no list is set.
	 */
	public int countPending() {
		int count = 0;
		if(contacts != null){
			for (ContactDetail contactDetail : contacts) {
				if("0".equals(contactDetail.getStatus())){
					count++;
				}
			}
		}
		return count;
	}
	/**
	 * Counts items with status "1", the value setSelectMode marks when isPending is false.
	 */
	public int countConfirmed() {
		int count = 0;
		if(contacts != null){
			for (ContactDetail contactDetail : contacts) {
				if("1".equals(contactDetail.getStatus())){
					count++;
				}
			}
		}
		return count;
	}
	// 获取选中的联系卡
	public ArrayList<ContactDetail> getCheckedContacts(){
		// Returns null for a missing or empty list, but an empty list when items exist and none is
		// checked, so callers must handle both.
		if (contacts == null || contacts.size() == 0){
			return null;
		}
		ArrayList<ContactDetail> checkedDetails = new ArrayList<ContactDetail>();
		for (ContactDetail detail : contacts) {
			if (detail.isCheck()){
				checkedDetails.add(detail);
			}
		}
		return checkedDetails;
	}
	
}
