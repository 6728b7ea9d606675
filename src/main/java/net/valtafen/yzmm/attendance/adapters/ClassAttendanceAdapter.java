/*
 * Lists per-child attendance counts for a class, with each row showing the name, the total, the
 * attended count and the rate. setClassItems supplies the list, and getView inflates or reuses a
 * row that bindHolder fills from the item at that position.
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
import net.valtafen.yzmm.bean.resp.ClassAttendanceCountResp;
import net.valtafen.yzmm.util.StringUtils;

/**
 * 班级考勤情况Adapter
 *
 */

public class ClassAttendanceAdapter extends BaseAdapter {
	
	/**
	 * Takes the current value of BaseActivity's shared counter and then advances it.
	 */
	public static final int viewType = BaseActivity.defaultValue++;
	
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<ClassAttendanceCountResp.Item> classItems;

	public ClassAttendanceAdapter(Context context){
		this.context = context;
		inflater = LayoutInflater.from(this.context);
	}
	
	@Override
	public int getCount() {
		return classItems==null ? 0 : classItems.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}
	
	public static class ClassHolder{
		private TextView nameView;
		private TextView totalView;
		private TextView attendanceView;
		private TextView rateView;
	}
	
	public ClassHolder createHolder(View view){
		ClassHolder holder = new ClassHolder();
		view.setTag(holder);
		holder.nameView = (TextView)view.findViewById(R.id.textViewdName);
		holder.totalView = (TextView)view.findViewById(R.id.textViewdTotalNum);
		holder.attendanceView = (TextView)view.findViewById(R.id.textViewdAttendanceNum);
		holder.rateView = (TextView)view.findViewById(R.id.textViewdAttendanceRate);
		return holder;
	}
	
	public void bindHolder(int position, ClassHolder holder){
		ClassAttendanceCountResp.Item item = classItems.get(position);
		holder.nameView.setText(item.getChildName());
		// The total is the attended count plus the not-attended count. With counts of 18 and 2,
		// the two are added before the empty string is appended, so the row shows "20" and not
		// "182".
		holder.totalView.setText(item.getChildAttendanceNum()+item.getChildNoAttendanceNum()+"");
		holder.attendanceView.setText(item.getChildAttendanceNum()+"");
        // StringUtils.formatRate formats the rate from the attended count over that same total,
        // which is 18 of 20 in the example above.
        holder.rateView.setText(StringUtils.formatRate(item.getChildAttendanceNum(), item.getChildAttendanceNum()+item.getChildNoAttendanceNum()));

	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ClassHolder holder = null;
		if(convertView != null)
			holder = (ClassHolder)convertView.getTag();
		else{
			// The row layout is shared with the school adapters, so it must hold all four ids that
			// createHolder looks up.
			convertView = inflater.inflate(R.layout.yzmm_item_att_school_item,null);
			holder = createHolder(convertView);
		}
		
		bindHolder(position, holder);
		
		return convertView;
	}

	public ArrayList<ClassAttendanceCountResp.Item> getClassItems() {
		// Returns the held list itself, so any edits made through it reach the rows after
		// notifyDataSetChanged.
		return classItems;
	}

	public void setClassItems(ArrayList<ClassAttendanceCountResp.Item> classItems) {
		this.classItems = classItems;
	}
	
}
