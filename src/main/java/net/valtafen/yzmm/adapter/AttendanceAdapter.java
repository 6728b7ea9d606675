/*
 * List adapter that shows one row per day, with a date label and three status cells: attendance,
 * morning check and afternoon check. Each status is a string code on a BaByInfo, which bindItem
 * turns into a white background or an icon. The data is supplied through setList. getView reuses
 * recycled rows through the holder stored in the view tag, and rebinds every row on each call.
 */
package net.valtafen.yzmm.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.bean.vo.BaByInfo;
import net.valtafen.yzmm.util.YzmmAppUtils;

public class AttendanceAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<BaByInfo> dayList; // 考勤和晨检数据
	/**
	 * Reads the shared counter BaseActivity.defaultValue and then increments it when the class
	 * initializes. This gives the constant its own value, provided the other action constants are
	 * drawn from the same counter.
	 */
	public static final int ACTION_SELECT_DAY = BaseActivity.defaultValue++;

	public AttendanceAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		this.context = context;
	}

	@Override
	public int getCount() {
		// Before setList is called, or after it is passed null, the list shows no rows rather than
		// failing.
		return dayList == null ? 0 : dayList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * The holder is stored as the view's tag so that getView can recover it from a recycled
	 * convertView without calling findViewById again.
	 */
	public AttendanceViewHolder createHolder(View view) {
		AttendanceViewHolder holder = new AttendanceViewHolder();
		view.setTag(holder);
		holder.dayText = (TextView) view.findViewById(R.id.textViewChildName);
		holder.kqLayout = view.findViewById(R.id.viewKQ);
		holder.amcLayout = view.findViewById(R.id.viewAMC);
		holder.pmcLayout = view.findViewById(R.id.viewPMC);
		holder.kqStatus = (TextView) view.findViewById(R.id.textViewKQ);
		holder.amcStatus = (TextView) view.findViewById(R.id.textViewAMC);
		holder.pmcStatus = (TextView) view.findViewById(R.id.textViewPMC);
		return holder;
	}

	public void bindItem(int position, AttendanceViewHolder holder) {

		BaByInfo bean = dayList.get(position);
		holder.dayText.setText(YzmmAppUtils.formatMonthDayWeekday(bean.getDay()));
		holder.info = bean;
		// Each of the three status cells carries the day's bean as its tag, so a click listener
		// attached to a cell can read and change that bean directly.
		holder.kqLayout.setTag(bean);
		holder.amcLayout.setTag(bean);
		holder.pmcLayout.setTag(bean);
		
		// Attendance codes: null or "0" gives a white background, "2" the yes icon, and "1" the no
		// icon. Any other value leaves the background unchanged.
		if (bean.getIsAttendance() == null || bean.getIsAttendance().equals("0")) {
			holder.kqStatus.setBackgroundColor(Color.WHITE);
		} else if (bean.getIsAttendance().equals("2")) {
			holder.kqStatus
					.setBackgroundResource(R.drawable.yzmm_icon_cq_yes);
		} else if (bean.getIsAttendance().equals("1")) {
			holder.kqStatus.setBackgroundResource(R.drawable.yzmm_icon_cq_no);
		}

		// Morning check codes: null or "0" gives white, and "1", "2" and "3" give the good,
		// not-good and bad health icons. Any other value changes nothing.
		if (bean.getMorningCheck() == null || bean.getMorningCheck().equals("0")) {
			holder.amcStatus.setBackgroundColor(Color.WHITE);
		} else if (bean.getMorningCheck().equals("1")) {
			holder.amcStatus.setBackgroundResource(R.drawable.ymzz_health_good);
		} else if (bean.getMorningCheck().equals("2")) {
			holder.amcStatus.setBackgroundResource(R.drawable.ymzz_health_not_good);
		} else if (bean.getMorningCheck().equals("3")) {
			holder.amcStatus.setBackgroundResource(R.drawable.ymzz_health_bad);
		}
		
		// The afternoon check uses the same four codes and icons as the morning check.
		if (bean.getAfternoonCheck() == null || bean.getAfternoonCheck().equals("0")) {
			holder.pmcStatus.setBackgroundColor(Color.WHITE);
		} else if (bean.getAfternoonCheck().equals("1")) {
			holder.pmcStatus.setBackgroundResource(R.drawable.ymzz_health_good);
		} else if (bean.getAfternoonCheck().equals("2")) {
			holder.pmcStatus.setBackgroundResource(R.drawable.ymzz_health_not_good);
		} else if (bean.getAfternoonCheck().equals("3")) {
			holder.pmcStatus.setBackgroundResource(R.drawable.ymzz_health_bad);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AttendanceViewHolder holder;
		// A non-null convertView was built by this method earlier, so its tag is already an
		// AttendanceViewHolder.
		if (convertView != null)
			holder = (AttendanceViewHolder) convertView.getTag();
		else {
			// The row is inflated with no parent, so the root layout parameters from the XML are
			// not applied here.
			convertView = inflater.inflate(R.layout.yzmm_item_health, null);
			holder = createHolder(convertView);
		}
		bindItem(position, holder);
		return convertView;
	}

	/**
	 * Caches the views of one row. The info field keeps the bean last bound to that row.
	 */
	public static class AttendanceViewHolder {
		private TextView dayText;
		private View kqLayout;
		private View amcLayout;
		private View pmcLayout;
		private TextView kqStatus;
		private TextView amcStatus;
		private TextView pmcStatus;
		private BaByInfo info;
	}

	/**
	 * Only the reference is stored and the adapter is not notified, so the caller must call
	 * notifyDataSetChanged after replacing the list.
	 */
	public void setList(ArrayList<BaByInfo> dayList) {
		this.dayList = dayList;
	}

}
