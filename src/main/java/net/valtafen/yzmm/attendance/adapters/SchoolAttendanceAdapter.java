/*
 * Lists attendance counts per class across the school, with each row showing the class name, the
 * total, the attended count and the rate. setSchoolItems supplies the list, and getView inflates
 * or reuses a row that bindHolder fills from the item at that position.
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
import net.valtafen.yzmm.bean.resp.SchoolAttendanceCountResp;
import net.valtafen.yzmm.util.StringUtils;

/**
 * 学校考勤情况Adapter
 *
 */
public class SchoolAttendanceAdapter extends BaseAdapter {
	
	/**
	 * Takes the current value of BaseActivity's shared counter and then advances it.
	 */
	public static final int viewType = BaseActivity.defaultValue++;
			
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<SchoolAttendanceCountResp.Item> schoolItems;//班级考勤

	public SchoolAttendanceAdapter(Context context){
		this.context = context;
		inflater = LayoutInflater.from(this.context);
	}
	
	@Override
	public int getCount() {
		// Before setSchoolItems is called, the null list counts as empty.
		return schoolItems==null ? 0 : schoolItems.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}
	
	public static class SchoolHolder{
		private TextView nameView;
		private TextView totalView;
		private TextView attendanceView;
		private TextView rateView;
	}
	
	public SchoolHolder createHolder(View view){
		SchoolHolder holder = new SchoolHolder();
		view.setTag(holder);
		holder.nameView = (TextView)view.findViewById(R.id.textViewdName);
		holder.totalView = (TextView)view.findViewById(R.id.textViewdTotalNum);
		holder.attendanceView = (TextView)view.findViewById(R.id.textViewdAttendanceNum);
		holder.rateView = (TextView)view.findViewById(R.id.textViewdAttendanceRate);
		return holder;
	}
	
	public void bindHolder(int position, SchoolHolder holder){
		SchoolAttendanceCountResp.Item item = schoolItems.get(position);
		holder.nameView.setText(item.getClassName());
		// The total is the attended count plus the not-attended count. With counts of 25 and 5,
		// the sum is taken before the empty string is appended, so the row shows "30" and not
		// "255".
		holder.totalView.setText(item.getClassAttendanceNum()+item.getClassNoAttendanceNum()+"");
		holder.attendanceView.setText(item.getClassAttendanceNum()+"");
		// The rate is formatRate of the attended count over that total, which is 25 of 30 in the
		// example above.
		holder.rateView.setText(StringUtils.formatRate(item.getClassAttendanceNum(), item.getClassAttendanceNum()+item.getClassNoAttendanceNum()));

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SchoolHolder holder = null;
		if(convertView != null)
			holder = (SchoolHolder)convertView.getTag();
		else{
			// Uses the same row layout as the class and day adapters, and that layout holds the
			// four ids that createHolder looks up.
			convertView = inflater.inflate(R.layout.yzmm_item_att_school_item,null);
			holder = createHolder(convertView);
		}
		
		bindHolder(position, holder);
		
		return convertView;
	}
	
	public ArrayList<SchoolAttendanceCountResp.Item> getSchoolItems(){
		// Returns the held list itself, so any edits made through it reach the rows after
		// notifyDataSetChanged.
		return schoolItems;
	}

	public void setSchoolItems(ArrayList<SchoolAttendanceCountResp.Item> schoolItems) {
		this.schoolItems = schoolItems;
	}
}
