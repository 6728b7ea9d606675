/*
 * Lists the current month and the twelve before it, newest first, as text rows formatted with
 * monthFormat. Rows are recycled through a holder kept in each view's tag. OnDateSelectListener is
 * a callback type for passing a chosen Date to callers.
 */
package net.valtafen.yzmm.adapter.date;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import net.valtafen.yzmm.R;

public class MonthAdapter extends BaseAdapter {
	public static SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy月MM月");
	public static interface OnDateSelectListener {
		public void onDateSelected(Date date);
	}
	
	private ArrayList<Date> months;
	private LayoutInflater inflater;
	private Context context;
	public MonthAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		initMonths();
	}
	public int getCount() {
		return months == null ? 0 : months.size();
	}
	private void initMonths(){
		// Builds 13 entries: index 0 is now and index i is i months earlier. Calendar.add crosses
		// year boundaries, so from January, index 1 is December of the year before. When a day
		// does not exist in an earlier month, add clamps it, for example March 31 becomes February
		// 28 or 29. Only the year and month are shown.
		months = new ArrayList<Date>();
		Date now = new Date();
		months.add(now);
		
		Calendar cal = Calendar.getInstance();
		cal.setTime(new Date());
		for(int i=1;i<=12;i++){
			cal.add(Calendar.MONTH, -1);
			months.add(cal.getTime());
		}
	}
	public Object getItem(int position) {
		return null;
	}
	public long getItemId(int position) {
		return 0;
	}
	public MonthViewHolder createViewHolder(View view) {
		MonthViewHolder viewHolder = new MonthViewHolder();
		view.setTag(viewHolder);
		viewHolder.textView = (TextView) view.findViewById(R.id.textViewMessage);
		return viewHolder;
	}
	public void bindView(int position, MonthViewHolder viewHolder) {
		Date date = this.months.get(position);
		viewHolder.textView.setText(monthFormat.format(date));
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MonthViewHolder viewHolder;
		if (convertView != null) {
			viewHolder = (MonthViewHolder) convertView.getTag();
		} else {
			convertView = this.inflater.inflate(R.layout.yzmm_dialog_select_item, null);
			viewHolder = this.createViewHolder(convertView);
		}
		bindView(position, viewHolder);
		return convertView;
	}
	public static class MonthViewHolder {
		private TextView textView;
	}
	
	public ArrayList<Date> getMonths() {
		return months;
	}
}
