/*
 * Backs a list with one row per child holding three status cells: attendance, morning check and
 * afternoon check, each stored as a string on BaByInfo. Each cell carries its child as the view
 * tag. The shared click listeners change that child and call notifyDataSetChanged, which redraws
 * the rows and also sets the three header "all" icons found in the activity layout. The toggle
 * methods change every child at once, choosing the direction from the matching isAll* test. Rows
 * appear only after setBabies and a refresh.
 */
package net.valtafen.yzmm.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.bean.vo.BaByInfo;

public class AttendanceAdapter2 extends BaseAdapter {
	
	private ArrayList<BaByInfo> babies; 
	private LayoutInflater inflater; 
	private Context context;
	
	private View allAttendanceView;
	private View allMorningView;
	private View allAfternoonView;
	

	/**
	 * One listener per column is shared by every row; each reads the clicked child from the tag
	 * that bindHolder sets.
	 */
	private View.OnClickListener attendanceListener = new AttendanceClickListener(this); 
	
	private View.OnClickListener morningListener = new MorningClickListener(this);
	
	private View.OnClickListener afternoonListener = new AfternoonCheckListener(this);
	/**
	 * 切换全部签到信息
	 */
	public void toggleAllAttendance() {
		int count = getCount();
		if (count == 0) {
			return;
		}
		// When everyone counts as attended, children with a non-zero attendType keep their state,
		// as in AttendanceClickListener. Otherwise every child, including those at "1", becomes
		// "2".
		if (isAllAttended()) {
			for (BaByInfo baby : babies) {
				if (baby.getAttendType() == 0) {
					baby.setIsAttendance("0");
					baby.setMorningCheck("0");
					baby.setAfternoonCheck("0");
				}
			}
		} else {
			for (BaByInfo baby : babies) {
				baby.setIsAttendance("2");
			}
		}
		notifyDataSetChanged(); 
	}
	/**
	 * 切换全部上午健康情况
	 */
	public void toggleAllMorning() {
		int count = getCount();
		if (count == 0) {
			return;
		}
		if (isAllMorningChecked()) {
			for (BaByInfo baby : babies) {
				baby.setMorningCheck("0");
			}
		} else {
			// Only attended ("2") children are checked. So if any other child has a null or "0"
			// morning value, isAllMorningChecked stays false and the next toggle checks again
			// instead of clearing.
			for (BaByInfo baby : babies) {
				if ("2".equals(baby.getIsAttendance())) {
					baby.setMorningCheck("1");
				}
			}
		}
		notifyDataSetChanged(); 
	}
	/**
	 * 切换全部下午健康情况
	 */
	public void toggleAllAfternoon() {
		int count = getCount();
		if (count == 0) {
			return;
		}
		if (isAllAfternoonChecked()) {
			for (BaByInfo baby : babies) {
				baby.setAfternoonCheck("0");
			}
		} else {
			for (BaByInfo baby : babies) {
				if ("2".equals(baby.getIsAttendance())) {
					baby.setAfternoonCheck("1");
				}
			}
		}
		notifyDataSetChanged(); 
	}
	/**
	 * 是否全部已签到
	 */
	public boolean isAllAttended() {
		int count = getCount();
		boolean ret = false;
		if (count == 0) {
			return ret;
		}
		// Counts children whose status is null or "0". Status "1" counts as attended here, so a
		// list where every child is "1" reports true. An empty list reports false.
		int remain = 0;
		
		for (BaByInfo baby : babies) {
			//统计未签到的
			if (baby.getIsAttendance() == null || baby.getIsAttendance().equals("0")) {
				remain ++; 
			}
		}
		ret = remain ==0 ;
		return ret;
	}
	/**
	 * 是否全部已做上午健康检查
	 */
	public boolean isAllMorningChecked() {
		int count = getCount();
		boolean ret = false;
		if (count == 0) {
			return ret;
		}
		int remain = 0;
		
		for (BaByInfo baby : babies) {
			// A null morning value counts as "0", as in bindHolder.
			if (baby.getMorningCheck() == null || baby.getMorningCheck().equals("0")) {
				remain ++; 
			}
		}
		ret = remain ==0 ;
		return ret;
	}
	/**
	 * 是否全部已做下午健康检查
	 */
	public boolean isAllAfternoonChecked() {
		int count = getCount();
		boolean ret = false;
		if (count == 0) {
			return ret;
		}
		int remain = 0;
		
		for (BaByInfo baby : babies) {
			// Same rule as the morning test: null or "0" means unchecked.
			if (baby.getAfternoonCheck() == null || baby.getAfternoonCheck().equals("0")) {
				remain ++; 
			}
		}
		ret = remain ==0 ;
		return ret;
	}
	
	public AttendanceAdapter2(Context context) {
		super();
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		// The cast requires an Activity context. The header views are looked up in its current
		// layout, and notifyDataSetChanged uses them without checks, so that layout must already
		// contain them.
		Activity activity = (Activity)context;
		allAttendanceView = activity.findViewById(R.id.viewAllKQ);
		allMorningView = activity.findViewById(R.id.viewAllMorning);
		allAfternoonView = activity.findViewById(R.id.viewAllAfternoon);
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		// Header icons are recomputed on every refresh, so each listener and toggle that calls
		// this keeps the three "all" views in step with the data.
		if (isAllAttended()) {
			allAttendanceView.setBackgroundResource(R.drawable.yzmm_icon_check_yes);
		} else {
			allAttendanceView.setBackgroundResource(R.drawable.yzmm_icon_check_no);
		}
		if (isAllMorningChecked()) {
			allMorningView.setBackgroundResource(R.drawable.yzmm_icon_check_yes);
		} else {
			allMorningView.setBackgroundResource(R.drawable.yzmm_icon_check_no);
		}		
		if (isAllAfternoonChecked()) {
			allAfternoonView.setBackgroundResource(R.drawable.yzmm_icon_check_yes);
		} else {
			allAfternoonView.setBackgroundResource(R.drawable.yzmm_icon_check_no);
		}
	}

	@Override
	public int getCount() {
		return babies == null? 0 : babies.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	public ViewHolder createHolder(View convertView) {
		ViewHolder vHolder = new ViewHolder();
		// The holder is stored as the row's tag so that getView can reuse it when the list
		// recycles the row.
		convertView.setTag(vHolder);
		
		vHolder.nameView =  (TextView)convertView.findViewById(R.id.textViewChildName);
		vHolder.attendanceBox = convertView.findViewById(R.id.viewKQ);
		vHolder.morningBox = convertView.findViewById(R.id.viewAMC);
		vHolder.afternoonBox = convertView.findViewById(R.id.viewPMC);
		
		vHolder.attendanceText = (TextView)convertView.findViewById(R.id.textViewKQ);
		vHolder.morningText = (TextView)convertView.findViewById(R.id.textViewAMC);
		vHolder.afternoonText = (TextView)convertView.findViewById(R.id.textViewPMC);
		
		return vHolder;
	}
	
	public void bindHolder(int position, ViewHolder vHolder) {
		BaByInfo baby = babies.get(position);
		vHolder.nameView.setText(baby.getChildName());
		vHolder.baby = baby;
		vHolder.attendanceBox.setTag(baby);
		vHolder.morningBox.setTag(baby);
		vHolder.afternoonBox.setTag(baby);
		// Null and "0" give a plain background; 0xffffff has a zero alpha byte, so the colour is
		// transparent. For "2", a non-zero attendType picks the card icon instead of the normal
		// one.
		if (baby.getIsAttendance() == null || baby.getIsAttendance().equals("0")){
			vHolder.attendanceText.setBackgroundColor(0xffffff);
		} else if (baby.getIsAttendance().equals("2")){
			// 签到类型不为0时使用刷卡图标
			if (baby.getAttendType() == 0) {
				vHolder.attendanceText.setBackgroundResource(R.drawable.yzmm_icon_cq_yes);
			} else {
				vHolder.attendanceText.setBackgroundResource(R.drawable.yzmm_icon_cq_yes_usecard);
			}
		} else if (baby.getIsAttendance().equals("1")){
			vHolder.attendanceText.setBackgroundResource(R.drawable.yzmm_icon_cq_no);
		}
		// Morning values "1", "2" and "3" map to the good, not good and bad health icons; the
		// afternoon block below uses the same mapping.
		if (baby.getMorningCheck() == null || baby.getMorningCheck().equals("0")) {
			vHolder.morningText.setBackgroundColor(0xffffff);
		} else if (baby.getMorningCheck().equals("1")){
			vHolder.morningText.setBackgroundResource(R.drawable.ymzz_health_good);
		} else if (baby.getMorningCheck().equals("2")){
			vHolder.morningText.setBackgroundResource(R.drawable.ymzz_health_not_good);
		} else if (baby.getMorningCheck().equals("3")){
			vHolder.morningText.setBackgroundResource(R.drawable.ymzz_health_bad);
		}
		if (baby.getAfternoonCheck() == null  || baby.getAfternoonCheck().equals("0")  ) {
			vHolder.afternoonText.setBackgroundColor(0xffffff);
		} else if (baby.getAfternoonCheck().equals("1")){
			vHolder.afternoonText.setBackgroundResource(R.drawable.ymzz_health_good);
		} else if (baby.getAfternoonCheck().equals("2")){
			vHolder.afternoonText.setBackgroundResource(R.drawable.ymzz_health_not_good);
		} else if (baby.getAfternoonCheck().equals("3")){
			vHolder.afternoonText.setBackgroundResource(R.drawable.ymzz_health_bad);
		}
	}

	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View ret = convertView;
		ViewHolder holder = null;
		// A recycled row already carries its holder from createHolder; a new row is inflated and
		// given one.
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			ret = inflater.inflate(R.layout.yzmm_item_health, null);
			holder = createHolder(ret);
		}
		bindHolder(position, holder);

		// Listeners are reattached on every bind, but they are the shared instances, so nothing
		// new is created per row.
		holder.attendanceBox.setOnClickListener(attendanceListener);
		holder.morningBox.setOnClickListener(morningListener);
		holder.afternoonBox.setOnClickListener(afternoonListener);
		
		return ret;
	}
	
	/**
	 * Caches a row's subviews and the child currently bound to it.
	 */
	public static class ViewHolder {
		private TextView nameView;
		private View attendanceBox;
		private View morningBox; 
		private View afternoonBox;
		private TextView attendanceText;
		private TextView morningText; 
		private TextView afternoonText;
		private BaByInfo baby;
	}

	public ArrayList<BaByInfo> getBabies() {
		return babies;
	}

	/**
	 * Keeps the list by reference and does not refresh; call notifyDataSetChanged afterwards to
	 * redraw rows and headers.
	 */
	public void setBabies(ArrayList<BaByInfo> babies) {
		this.babies = babies;
	}

}
