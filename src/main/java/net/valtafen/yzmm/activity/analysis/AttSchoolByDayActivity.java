/*
 * Shows attendance for a single day, with a list filled from the reply's class attendance list.
 * The day field starts as the creation time, and loadAttendance reads it, so a newly picked day
 * has to be stored there before reloading. Picking a day goes through DateSelectDialog with
 * DayPickListener. Replies flow from onResponse through sendMessage to dispatchMessage, and the
 * user type decides which headcount is shown.
 */
package net.valtafen.yzmm.activity.analysis;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Date;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.attendance.adapters.SchoolDayAttendanceAdapter;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.SchoolAttendanceDayCountReqData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.SchoolAttendanceDayCountResp;
import net.valtafen.yzmm.dialog.DateSelectDialog;
import net.valtafen.yzmm.util.DateUtils;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.StringUtils;
import net.valtafen.yzmm.util.YzmmAppUtils;

/**
 * 按日出勤统计。
 */
public class AttSchoolByDayActivity extends BaseActivity {

	private View dateSelectView;
	private ListView listView;
	private TextView totalAttendanceText;
	private TextView totalChildText;
	private TextView attendanceNumText;
	private TextView rateText;


	private SchoolDayAttendanceAdapter attendanceAdapter;

	/**
	 * Holds the creation time by default; the request formats it as yyyyMMdd and the title as
	 * MM月dd日.
	 */
	Date day = new Date();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yzmm_activity_yz_att_school_by_day);
		initViews();
		initListeners();
		loadAttendance();
		setTitleText(DateUtils.formatDate(day, "MM月dd日") + "出勤");
	}

	public void initViews() {
		dateSelectView = findViewById(R.id.viewSelectDate);
		attendanceAdapter = new SchoolDayAttendanceAdapter(this);
		listView = (ListView) findViewById(R.id.listView);
		listView.setAdapter(attendanceAdapter);
		totalAttendanceText = (TextView) findViewById(R.id.textViewTotalAttendanceNum);
		totalChildText = (TextView) findViewById(R.id.textViewTotalChildNum);
		attendanceNumText = (TextView) findViewById(R.id.textViewAttendanceNum);
		rateText = (TextView) findViewById(R.id.textViewRate);
	}

	public void initListeners() {
		bindBackButton();
		dateSelectView.setOnClickListener(this);
	}

	// 请求加载列表
	final void loadAttendance() {
		showLoading(null, null);
		SchoolAttendanceDayCountReqData reqt = new SchoolAttendanceDayCountReqData();
		reqt.setSchoolId(YzmmAppUtils.schoolId);
		// The class id is added only when isUserTypeOne() holds; otherwise the request carries
		// just the school id and the day.
		if (isUserTypeOne()) {
			reqt.setClassId(YzmmAppUtils.classId);
		}
		// yyyyMMdd gives eight digits, year then zero-padded month and day, so day 5 of month 3
		// ends in 0305.
		reqt.setDay(DateUtils.formatDate(day, "yyyyMMdd"));
		BaseReq baseReq = new BaseReq("schoolAttendanceDayCount", reqt);
		RequestManager.getInstance().sendRequest(this, baseReq, this);
	};

	public void onClick(View v) {
		if (v == dateSelectView) {
			DateSelectDialog dialog = new DateSelectDialog(this, new DayPickListener(this));
			dialog.show();
		}
	}

	public boolean onResponse(BaseResp baseResp) {
		// Other keys are ignored; success and failure go to dispatchMessage as idSlot32 and
		// idSlot30.
		if ("schoolAttendanceDayCount".equals(baseResp.getKey())) {
			if (baseResp.isOk()) {
				sendMessage(idSlot32, baseResp);
			} else {
				sendMessage(idSlot30, baseResp);
			}
		}
		return false;
	}

	public void dispatchMessage(int msgId, Object... params) {
		if (idSlot32 == msgId) {
			// params[0] is the reply from onResponse and must be a SchoolAttendanceDayCountResp.
			SchoolAttendanceDayCountResp baseResp = (SchoolAttendanceDayCountResp) params[0];

			attendanceAdapter.setDayItems(baseResp.getClassAttendanceList());
			attendanceAdapter.notifyDataSetChanged();

			totalAttendanceText = (TextView) findViewById(R.id.textViewTotalAttendanceNum);
			totalChildText = (TextView) findViewById(R.id.textViewTotalChildNum);
			attendanceNumText = (TextView) findViewById(R.id.textViewAttendanceNum);
			rateText = (TextView) findViewById(R.id.textViewRate);
			// Attendance plus no-attendance is summed as ints first: 30 and 2 give "32".
			totalAttendanceText.setText(baseResp.getAttendanceNum()
					+ baseResp.getNoAttendanceNum() + "");
			// isUserTypeZero picks the school size for the headcount; every other user type shows
			// the class size from the reply.
			if (isUserTypeZero()) {
				totalChildText.setText("总计" + baseResp.getSchoolNum() + "人");
			} else {
				totalChildText.setText("总计" + baseResp.getClassNum() + "人");
			}

			attendanceNumText.setText(baseResp.getAttendanceNum() + "");
			// The rate is attendance over attendance plus no-attendance, e.g. 30 of 32.
			rateText.setText(StringUtils.formatRate(baseResp.getAttendanceNum(),
					(baseResp.getAttendanceNum() + baseResp.getNoAttendanceNum())));
			hideLoading();
		} else if (idSlot30 == msgId) {
			// On failure the loading view is not hidden here; the retry goes through
			// DayClickListener.
			showLoadError(null, new DayClickListener(this));
		}
	}
}
