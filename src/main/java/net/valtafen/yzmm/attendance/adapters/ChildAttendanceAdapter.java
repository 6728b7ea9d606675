/*
 * Lists a child's attendance day by day, with each row showing the formatted day and an icon for
 * that day's result. setChildItems supplies the list, and getView inflates or reuses a row that
 * bindHolder fills from the item at that position.
 */
package net.valtafen.yzmm.attendance.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.bean.resp.ChildAttendanceCountResp;
import net.valtafen.yzmm.util.YzmmAppUtils;

/**
 * 孩子考勤结果Adapter
 *
 */
public class ChildAttendanceAdapter extends BaseAdapter {
	
	/**
	 * Takes the current value of BaseActivity's shared counter and then advances it, as the other
	 * adapters do.
	 */
	public static final int viewType = BaseActivity.defaultValue++;
	
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<ChildAttendanceCountResp.Item> childItems;
	
	public ChildAttendanceAdapter(Context context){
		this.context = context;
		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return childItems==null ? 0 : childItems.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}
	
	public static class ChildHolder{
		private TextView dayView;
		private TextView statusView;
	}
	
	public ChildHolder createHolder(View view){
		ChildHolder holder = new ChildHolder();
		// Storing the holder as the row's tag lets getView skip the view lookups when a row is
		// recycled.
		view.setTag(holder);
		holder.dayView = (TextView)view.findViewById(R.id.textViewdName);
		holder.statusView = (TextView)view.findViewById(R.id.textViewKQ);
		return holder;
	}
	
	public void bindHolder(int position, ChildHolder holder){
		ChildAttendanceCountResp.Item item = childItems.get(position);
		holder.dayView.setText(YzmmAppUtils.formatMonthDayWeekday(item.getDay()));
		// A result of 0 clears the background, 2 shows the yes icon and 1 the no icon. Any other
		// value sets nothing, so a recycled row keeps the icon of the item it showed before.
		if (item.getIsAttendance()==0) {
			holder.statusView.setBackgroundDrawable(null);
		}else if (item.getIsAttendance()==2) {
			//正常考勤显示正常
			holder.statusView.setBackgroundResource(R.drawable.yzmm_icon_cq_yes);
		}else if (item.getIsAttendance()==1) {
			//需要显示出错
			holder.statusView.setBackgroundResource(R.drawable.yzmm_icon_cq_no);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChildHolder holder = null;
		if(convertView != null)
			holder = (ChildHolder)convertView.getTag();
		else{
			convertView = inflater.inflate(R.layout.yzmm_item_att_child_item,null);
			holder = createHolder(convertView);
		}
		
		bindHolder(position, holder);
		
		return convertView;
	}
	
	public void setChildItems(ArrayList<ChildAttendanceCountResp.Item> childItems){
		// Keeps the caller's list itself, and the rows change only after notifyDataSetChanged.
		this.childItems = childItems;
	}
}
