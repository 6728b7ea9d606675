/*
 * Supplies ListView rows for Quan items: a name, an icon and a join/exit button styled from the
 * item's join flag. There are two click paths. A row click reaches onClick and sends
 * quanItemClickCode, while the button goes to QuanJoinClickListener, which sends quanClickCode;
 * both find the Quan through a QuanViewHolder stored as the view's tag. updateJoinFlag changes the
 * flag in place, and the change shows at the next bind.
 */
package net.valtafen.yzmm.adapter4;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.bean.vo.Quan;
import net.valtafen.yzmm.util.RequestIds;
import net.valtafen.yzmm.util.YzmmAppUtils;

public class QuanAdapter extends BaseAdapter implements
OnClickListener, RequestIds {
	
	/**
	 * Both codes come from BaseActivity's shared counter, with this one taken first, so the two
	 * differ.
	 */
	public static final int quanClickCode = BaseActivity.defaultValue++;
	/**
	 * 包括整个图标
	 */
	public static final int quanItemClickCode = BaseActivity.defaultValue++;
	
	private View.OnClickListener noopClickListener = new EmptyQuanClickListener(this);
	
	private View.OnClickListener joinClickListener = new QuanJoinClickListener(this);
	
	private ArrayList<Quan> quans;
	
	private LayoutInflater inflater;
	/**
	 * Package-private so QuanJoinClickListener can reach the BaseActivity.
	 */
	Context context;
	private BitmapUtils bitmapUtils;
	
	public QuanAdapter (Context context) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		bitmapUtils = new BitmapUtils(context, YzmmAppUtils.imageCacheDir);
	}

	@Override
	public int getCount() {
		return quans == null ? 0 : quans.size();
	}

	@Override
	public Object getItem(int arg0) {

		return null;
	}

	@Override
	public long getItemId(int arg0) {

		return 0;
	}
	
	public QuanViewHolder createViewHolder(View convertView) {
		QuanViewHolder holder = new QuanViewHolder();
		convertView.setTag(holder);
		holder.titleView = (TextView) convertView.findViewById(R.id.textViewTitle);
		holder.iconView = (ImageView) convertView.findViewById(R.id.imageViewIcon);
		holder.joinButton = (Button) convertView.findViewById(R.id.buttonEnterOrExit);
		
		return holder;
	}
	
	public void bindQuan(int position, QuanViewHolder holder) {
		Quan quan = quans.get(position);
		holder.titleView.setText(quan.getQuanName());
		bitmapUtils.display(holder.iconView, quan.getIconUrl());
		// Flag 1 gets the exit style and the 退出 label; any other value gets the enter style and
		// 加入. Every bind therefore resets all three button properties.
		if (quan.getJoinFlag() == 1) {
			holder.joinButton.setBackgroundResource(R.drawable.yzmm_button_quan_exit);
			holder.joinButton.setTextColor(context.getResources().getColor(R.color.yzmm_color_quan_exit_button_bg));
			holder.joinButton.setText("退出");
		}
		else {
			holder.joinButton.setBackgroundResource(R.drawable.yzmm_button_quan_enter);
			holder.joinButton.setTextColor(context.getResources().getColor(R.color.yzmm_color_quan_enter_button_bg));
			holder.joinButton.setText("加入");
		}
		holder.quan = quan;
		// The button carries the same holder as the row, so QuanJoinClickListener can read the
		// Quan from it.
		holder.joinButton.setTag(holder);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		QuanViewHolder holder = null;
		if (convertView != null) {
			holder = (QuanViewHolder) convertView.getTag();
		} else {
			convertView = inflater.inflate(R.layout.yzmm_item_quan_list, null);
			holder = createViewHolder(convertView);
		}
		bindQuan(position, holder);
		convertView.setOnClickListener(this);
		// Reassigned on every bind; the one shared listener reads the Quan from the button's tag.
		holder.joinButton.setOnClickListener(joinClickListener);
		return convertView;
	}
	
	@Override
	public void onClick(View v) {
		QuanViewHolder holder = (QuanViewHolder) v.getTag();
		((BaseActivity) context).sendMessage(quanItemClickCode, new Object[]{holder.quan});
	}
	
	public void setQuans(ArrayList<Quan> quans) {
		this.quans = quans;
	}
	
	public void updateJoinFlag(long quanId, int joinFlag) {
		
		// An id of 0, or an empty or null list, changes nothing. Every Quan with the id is
		// updated, not just the first, and rows show it only after they are bound again.
		if (quanId == 0) return;
		if (getCount() == 0) return;
		
		for (Quan quan : quans) {
			if (quan.getQuanId() == quanId) {
				quan.setJoinFlag(joinFlag);
			}
		}
		
	}

	public static class QuanViewHolder {
		private TextView titleView;
		private ImageView iconView;
		private Button joinButton;
		Quan quan;
	}
}
