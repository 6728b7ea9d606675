/*
 * Lists attendance counts per class from SchoolAttendanceDayCountResp items, with each row showing
 * the class name, the total, the attended count and the rate. setDayItems supplies the list, and
 * getView inflates or reuses a row that bindHolder fills from the item at that position.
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
import net.valtafen.yzmm.bean.resp.SchoolAttendanceDayCountResp;
import net.valtafen.yzmm.util.StringUtils;

/**
 * 班级
 *
 */
public class SchoolDayAttendanceAdapter extends BaseAdapter {
	
	/**
	 * Takes the current value of BaseActivity's shared counter and then advances it.
	 */
	public static final int viewType = BaseActivity.defaultValue++;
			
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<SchoolAttendanceDayCountResp.Item> dayItems;

	
	public SchoolDayAttendanceAdapter(Context context){
		this.context = context;
		inflater = LayoutInflater.from(this.context);
	}
	
	@Override
	public int getCount() {
		// Before setDayItems is called, the null list counts as empty.
		return dayItems==null ? 0 : dayItems.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}
	
	public static class SchoolDayHolder{
		private TextView nameView;
		private TextView totalView;
		private TextView attendanceView;
		private TextView rateView;
	}
	
	public SchoolDayHolder createHolder(View view){
		SchoolDayHolder holder = new SchoolDayHolder();
		// getView reads this tag back to reuse the holder when a row is recycled.
		view.setTag(holder);
		holder.nameView = (TextView)view.findViewById(R.id.textViewdName);
		holder.totalView = (TextView)view.findViewById(R.id.textViewdTotalNum);
		holder.attendanceView = (TextView)view.findViewById(R.id.textViewdAttendanceNum);
		holder.rateView = (TextView)view.findViewById(R.id.textViewdAttendanceRate);
		return holder;
	}
	
	public void bindHolder(int position, SchoolDayHolder holder){
		SchoolAttendanceDayCountResp.Item item = dayItems.get(position);
		holder.nameView.setText(item.getClassName());
		// The total is the attended count plus the not-attended count. With counts of 12 and 3,
		// the sum comes first, so the row shows "15" and not "123".
		holder.totalView.setText(item.getClassAttendanceNum()+item.getClassNoAttendanceNum()+"");
		holder.attendanceView.setText(item.getClassAttendanceNum()+"");
		// formatRate receives the attended count and that same total, which is 12 and 15 in the
		// example above.
		holder.rateView.setText(StringUtils.formatRate(item.getClassAttendanceNum(), item.getClassAttendanceNum()+item.getClassNoAttendanceNum()));

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SchoolDayHolder holder = null;
		if(convertView != null)
			holder = (SchoolDayHolder)convertView.getTag();
		else{
			// Uses the row layout shared with the class and school adapters, and that layout holds
			// the ids that createHolder looks up.
			convertView = inflater.inflate(R.layout.yzmm_item_att_school_item,null);
			holder = createHolder(convertView);
		}
		
		bindHolder(position, holder);
		
		return convertView;
	}
	
	public void setDayItems(ArrayList<SchoolAttendanceDayCountResp.Item> dayItems) {
		// Keeps the caller's list itself, and the rows update only after notifyDataSetChanged.
		this.dayItems = dayItems;
	}
}
