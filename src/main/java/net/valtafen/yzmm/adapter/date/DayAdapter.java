/*
 * Backs a calendar grid for one month. generateDays pads the selected date's month with days from
 * the neighbouring months, so the list starts on a Monday and ends on a Sunday. bindView shows
 * each date's day number, styled by getDayStatus: today is highlighted, days of the selected month
 * are dark and padding days are light. setSelectedDate replaces both the date and the list,
 * keeping them on the same month.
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

public class DayAdapter extends BaseAdapter {
	public static SimpleDateFormat dayFormat = new SimpleDateFormat("dd");
	
	private ArrayList<Date> days;
	private LayoutInflater inflater;
	private Context context;
	private Date selectedDate;
	/**
	 * 返回2代表今天，1代表与选中日期同月，0代表其他
	 */
	public int getDayStatus(Date date){
		// Today is tested first, so it wins over the same-month case. Each call reads the current
		// clock, and selectedDate must be non-null because Calendar.setTime dereferences it.
		Calendar nowCal = Calendar.getInstance();
		nowCal.setTime(new Date());
		
		Calendar caldate = Calendar.getInstance();
		caldate.setTime(date);
		
		Calendar calselected = Calendar.getInstance();
		calselected.setTime(selectedDate);
		
		if(caldate.get(Calendar.YEAR) == nowCal.get(Calendar.YEAR) && caldate.get(Calendar.MONTH) == nowCal.get(Calendar.MONTH) && nowCal.get(Calendar.DAY_OF_MONTH) == caldate.get(Calendar.DAY_OF_MONTH)){
			return 2;
		}
		if(caldate.get(Calendar.YEAR) == calselected.get(Calendar.YEAR) && caldate.get(Calendar.MONTH) == calselected.get(Calendar.MONTH)){
			return 1;
		}
		return 0;
	}
	
	public DayAdapter(Context context, Date selectedDate) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.selectedDate = selectedDate;
		days = generateDays(selectedDate);
	}
	public int getCount() {
		return days == null ? 0 : days.size();
	}
	public Object getItem(int position) {
		return null;
	}
	public long getItemId(int position) {
		return 0;
	}
	public DayViewHolder createViewHolder(View view) {
		DayViewHolder viewHolder = new DayViewHolder();
		view.setTag(viewHolder);
		viewHolder.dayView = (TextView) view.findViewById(R.id.textViewMessage);
		return viewHolder;
	}
	public void bindView(int position, DayViewHolder viewHolder) {
		Date date = this.days.get(position);
		viewHolder.dayView.setText(dayFormat.format(date));
		int status = getDayStatus(date);
		if(status == 2){//2 表示今天
			// Every branch sets both the text colour and the background, which clears the today
			// circle from a recycled cell.
			viewHolder.dayView.setTextColor(0xFFFFFFFF);
			viewHolder.dayView.setBackgroundResource(R.drawable.yzmm_circle_bg_select_date_this_day);
		}else if(status == 1){//同月 深色
			viewHolder.dayView.setTextColor(0xFF666666);
			viewHolder.dayView.setBackgroundColor(0x00000000);
		}else{
			viewHolder.dayView.setTextColor(0xFFCCCCCC);
			viewHolder.dayView.setBackgroundColor(0x00000000);
		}
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DayViewHolder viewHolder;
		if (convertView != null) {
			viewHolder = (DayViewHolder) convertView.getTag();
		} else {
			convertView = this.inflater.inflate(R.layout.yzmm_dialog_select_date_item, null);
			viewHolder = this.createViewHolder(convertView);
		}
		bindView(position, viewHolder);
		return convertView;
	}
	public static class DayViewHolder {
		private TextView dayView;
	}
	
	public ArrayList<Date> getDays() {
		return days;
	}
	
	public void setSelectedDate(Date date){
		this.selectedDate = date;
		days = generateDays(date);
	}
	
	public static ArrayList<Date> generateDays(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		
		c.set(Calendar.DAY_OF_MONTH, 1);
		int monthDayCount = c.getActualMaximum(Calendar.DAY_OF_MONTH);
		
		int week = c.get(Calendar.DAY_OF_WEEK);
		
		// DAY_OF_WEEK runs from Sunday=1 to Saturday=7, so this counts the days from Monday up to
		// the 1st: a Monday gives 0 and a Sunday gives 6.
		int preWeek = (week - 2 + 7 ) % 7;
		System.out.println("后面"+preWeek+"天");
		
		c.set(Calendar.DATE, monthDayCount);
		week = c.get(Calendar.DAY_OF_WEEK);
		System.out.println("week"+week);
		
		// Counts the days after the last day up to Sunday: a Sunday gives 0, a Monday 6 and a
		// Saturday 1.
		int postWeek =(8-week) % 7;
		System.out.println("后面+"+postWeek+"天");
		
		c.set(Calendar.DAY_OF_MONTH, 1);
		// Steps back into the previous month, and Calendar rolls the month and year over. For
		// example, a 30-day month that starts on a Wednesday has preWeek 2 and ends on a Thursday
		// with postWeek 3, giving 35 cells.
		c.add(Calendar.DATE, -preWeek);
		
		int total = monthDayCount + preWeek + postWeek;
		
		ArrayList<Date> days = new ArrayList<Date>();
		int i=0;
		// Runs exactly total times, and getTime returns a new Date on each pass, so the entries
		// are distinct objects.
		while(++i <= total){
			days.add(c.getTime());
			c.add(Calendar.DAY_OF_MONTH, 1);
		}
		
		return days;
	}
}
