/*
 * Supplies single-line ListView rows for QuanGroup items and tracks the selection through each
 * group's own flag. bindGroup colors the selected row with -1 (opaque white as an ARGB int) and
 * the others with a second color. A row click sends the bound group to the hosting BaseActivity
 * under clickCode. selectGroup and selectPosition set the flag on the chosen group and clear it on
 * the others.
 */
package net.valtafen.yzmm.adapter4;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.bean.resp.QueryQuanGroupListResp.QuanGroup;

public class QuanGroupAdapter extends BaseAdapter  implements
OnClickListener {
	
	public static final int clickCode = BaseActivity.defaultValue++;
	
	private ArrayList<QuanGroup> groups;
	
	private LayoutInflater inflater;
	private Context context;
	
	public QuanGroupAdapter (Context context) {
		inflater = LayoutInflater.from(context);
		this.context = context;
	}

	@Override
	public int getCount() {
		return groups == null ? 0 : groups.size();
	}

	@Override
	public Object getItem(int arg0) {

		return null;
	}

	@Override
	public long getItemId(int arg0) {

		return 0;
	}
	
	public QuanGroupViewHolder createViewHolder(View convertView) {
		QuanGroupViewHolder holder = new QuanGroupViewHolder();
		convertView.setTag(holder);
		holder.titleView = (TextView) convertView.findViewById(R.id.textViewTitle);
		
		return holder;
	}
	
	public void bindGroup(int position, QuanGroupViewHolder holder) {
		QuanGroup group = groups.get(position);
		holder.titleView.setText(group.getGroupName());
		if (group.isSelected() == true) holder.titleView.setBackgroundColor(-1);
		else holder.titleView.setBackgroundColor(-394759);
		holder.group = group;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		QuanGroupViewHolder holder = null;
		if (convertView != null) {
			holder = (QuanGroupViewHolder) convertView.getTag();
		} else {
			convertView = inflater.inflate(R.layout.yzmm_item_quan_group_list, null);
			holder = createViewHolder(convertView);
		}
		bindGroup(position, holder);
		// Set on each bind; onClick relies on the holder tagged by createViewHolder.
		convertView.setOnClickListener(this);
		return convertView;
	}
	
	@Override
	public void onClick(View v) {
		// The context must be a BaseActivity or the cast throws.
		QuanGroupViewHolder holder = (QuanGroupViewHolder) v.getTag();
		((BaseActivity) context).sendMessage(clickCode, new Object[]{holder.group});
	}
	
	public void setGroups(ArrayList<QuanGroup> groups) {
		this.groups = groups;
	}
	
	/**
	 * Compares by group id, so a different instance with the same id still matches. Both groups
	 * and group must be non-null or a NullPointerException follows.
	 */
	public void selectGroup(QuanGroup group) {
		for (int i=0; i<groups.size(); i++) {
			QuanGroup item = groups.get(i);
			if (item.getGroupId() == group.getGroupId()) item.setSelected(true);
			else item.setSelected(false);
		}
	}
	
	public void selectPosition(int position) {
		// Out-of-range positions or a null list leave every flag unchanged. With three groups and
		// position 1, the flags become false, true, false.
		if (groups == null || position < 0 || position >= groups.size()) return;
		
		for (int i=0; i<groups.size(); i++) {
			QuanGroup group = groups.get(i);
			if (i == position) group.setSelected(true);
			else group.setSelected(false);
		}
	}

	public static class QuanGroupViewHolder {
		private TextView titleView;
		private QuanGroup group;
	}
}
