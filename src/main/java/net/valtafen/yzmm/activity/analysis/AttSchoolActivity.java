/*
 * Shows the whole school's attendance for a month, with a list filled from the reply's class
 * attendance list. The school id comes from the static YzmmAppUtils.schoolId, not from the intent.
 * onCreate requests today's month and only then sets month for the title. Later months are chosen
 * through MonthSelectDialog and SchoolMonthListener, and a row tap goes to
 * SchoolItemClickListener.
 */
package net.valtafen.yzmm.activity.analysis;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Date;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.attendance.adapters.SchoolAttendanceAdapter;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.SchoolAttendanceCountData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.SchoolAttendanceCountResp;
import net.valtafen.yzmm.dialog.MonthSelectDialog;
import net.valtafen.yzmm.util.DateUtils;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.StringUtils;
import net.valtafen.yzmm.util.YzmmAppUtils;

/**
 * 全园月度出勤统计。
 */
public class AttSchoolActivity extends BaseActivity {

	private View dateSelectView;
	private ListView listView;
	SchoolAttendanceAdapter attendanceAdapter;
	/**
	 * Set to the current date before the title is built.
	 */
	Date month;
	private TextView totalAttendanceText;
	private TextView totalChildText;
	private TextView attendanceNumText;
	private TextView rateText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yzmm_activity_yz_att_school);
		initViews();
		initListeners();
		// Passing null makes loadAttendance format today's month itself, independent of the month
		// field.
		loadAttendance(null);
		month = new Date();
		setTitleText(DateUtils.formatDate(month, "yyyy年MM月") + "出勤");
	}

	public void initViews() {
		dateSelectView = findViewById(R.id.viewSelectDate);
		attendanceAdapter = new SchoolAttendanceAdapter(this);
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
		listView.setOnItemClickListener(new SchoolItemClickListener(this));
	}

	// 请求加载列表
	void loadAttendance(String month) {
		// A null month is replaced by now as yyyyMM, so the first call needs no date.
		if (month == null) {
			month = DateUtils.formatDate(new Date(), "yyyyMM");
		}

		showLoading(null, null);
		SchoolAttendanceCountData reqt = new SchoolAttendanceCountData();
		// schoolId is read from the static field at call time, so it must be set before this
		// screen loads.
		reqt.setSchoolId(YzmmAppUtils.schoolId);
		reqt.setMonth(month);
		BaseReq baseReq = new BaseReq("schoolAttendanceCount", reqt);
		RequestManager.getInstance().sendRequest(this, baseReq, this);
	};

	public void onClick(View v) {
		if (v == dateSelectView) {
			MonthSelectDialog dialog = new MonthSelectDialog(this, null);
			dialog.setListener(new SchoolMonthListener(this));
			dialog.show();
		}
	}

	public boolean onResponse(BaseResp baseResp) {
		// Only schoolAttendanceCount replies are handled; success goes out as idSlot32 and failure
		// as idSlot30, and false is returned either way.
		if ("schoolAttendanceCount".equals(baseResp.getKey())) {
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
			// params[0] is the reply sent by onResponse, and it must be a
			// SchoolAttendanceCountResp for this cast.
			SchoolAttendanceCountResp baseResp = (SchoolAttendanceCountResp) params[0];

			attendanceAdapter.setSchoolItems(baseResp.getClassAttendanceList());
			attendanceAdapter.notifyDataSetChanged();

			totalAttendanceText = (TextView) findViewById(R.id.textViewTotalAttendanceNum);
			totalChildText = (TextView) findViewById(R.id.textViewTotalChildNum);
			attendanceNumText = (TextView) findViewById(R.id.textViewAttendanceNum);
			rateText = (TextView) findViewById(R.id.textViewRate);
			// Attendance and no-attendance are summed as ints before conversion: 120 and 8 give
			// "128".
			totalAttendanceText.setText(baseResp.getAttendanceNum()
					+ baseResp.getNoAttendanceNum() + "");
			// The headcount uses the school size from the reply.
			totalChildText.setText("总计" + baseResp.getSchoolNum() + "人");
			attendanceNumText.setText(baseResp.getAttendanceNum() + "");
			rateText.setText(StringUtils.formatRate(baseResp.getAttendanceNum(),
					(baseResp.getAttendanceNum() + baseResp.getNoAttendanceNum())));
			hideLoading();
		} else if (idSlot30 == msgId) {
			// On failure the loading view is not hidden here, and a retry is offered through
			// SchoolMonthClickListener.
			showLoadError(null, new SchoolMonthClickListener(this));
		}
	}
}
