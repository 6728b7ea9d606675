/*
 * Shows a class's attendance for a month, with a list filled from the reply's child attendance
 * list. Class id, name and month come from intent extras and are read before the views are set up.
 * The month defaults to now, so the request and the title share it. A reply flows from onResponse
 * through sendMessage to dispatchMessage, which fills the adapter and summary or shows a retry
 * view. Tapping a row goes to ChildItemClickListener, and the date selector goes to
 * ClassMonthListener.
 */
package net.valtafen.yzmm.activity.analysis;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Date;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.attendance.adapters.ClassAttendanceAdapter;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.ClassAttendanceCountData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.ClassAttendanceCountResp;
import net.valtafen.yzmm.dialog.MonthSelectDialog;
import net.valtafen.yzmm.util.DateUtils;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.StringUtils;

/**
 * 班级月度出勤统计。
 */
public class AttClassActivity extends BaseActivity {

	private View dateSelectView;
	private ListView listView;
	ClassAttendanceAdapter attendanceAdapter;
	Date month;
	String className;
	private String classId;
	private TextView totalAttendanceText;
	private TextView totalChildText;
	private TextView attendanceNumText;
	private TextView rateText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yzmm_activity_yz_att_class);
		this.classId = getIntent().getStringExtra("classId");
		this.className = getIntent().getStringExtra("className");
		this.month = (Date) getIntent().getSerializableExtra("month");
		initViews();
		initListeners();
		// Defaulting here, not only inside loadAttendance, keeps the title and the requested month
		// the same when no extra is given.
		if (month == null) {
			month = new Date();
		}
		loadAttendance(DateUtils.formatDate(month, "yyyyMM"));
		// The title is class name, year-month and 出勤; a missing className extra puts "null" at the
		// front.
		setTitleText(className + DateUtils.formatDate(month, "yyyy年MM月") + "出勤");
	}

	public void initViews() {
		dateSelectView = findViewById(R.id.viewSelectDate);
		attendanceAdapter = new ClassAttendanceAdapter(this);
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
		listView.setOnItemClickListener(new ChildItemClickListener(this));
	}

	// 请求加载列表
	void loadAttendance(String month) {
		if (month == null) {
			month = DateUtils.formatDate(new Date(), "yyyyMM");
		}

		showLoading(null, null);
		ClassAttendanceCountData reqt = new ClassAttendanceCountData();
		reqt.setClassId(classId);
		reqt.setMonth(month);
		// The key classAttendanceCount ties this request to the matching onResponse branch.
		BaseReq baseReq = new BaseReq("classAttendanceCount", reqt);
		RequestManager.getInstance().sendRequest(this, baseReq, this);
	};

	public void onClick(View v) {
		if (v == dateSelectView) {
			MonthSelectDialog dialog = new MonthSelectDialog(this, null);
			dialog.setListener(new ClassMonthListener(this));
			dialog.show();
		}
	}

	public boolean onResponse(BaseResp baseResp) {
		if ("classAttendanceCount".equals(baseResp.getKey())) {
			if (baseResp.isOk()) {
				// idSlot32 carries a success and idSlot30 a failure to dispatchMessage.
				sendMessage(idSlot32, baseResp);
			} else {
				sendMessage(idSlot30, baseResp);
			}
		}
		return false;
	}

	public void dispatchMessage(int msgId, Object... params) {
		if (idSlot32 == msgId) {
			ClassAttendanceCountResp baseResp = (ClassAttendanceCountResp) params[0];

			attendanceAdapter.setClassItems(baseResp.getChildAttendanceList());
			attendanceAdapter.notifyDataSetChanged();

			totalAttendanceText = (TextView) findViewById(R.id.textViewTotalAttendanceNum);
			totalChildText = (TextView) findViewById(R.id.textViewTotalChildNum);
			attendanceNumText = (TextView) findViewById(R.id.textViewAttendanceNum);
			rateText = (TextView) findViewById(R.id.textViewRate);
			// The total is the attendance plus no-attendance count, summed as ints before the
			// string is appended: 25 and 3 show "28".
			totalAttendanceText.setText(baseResp.getAttendanceNum()
					+ baseResp.getNoAttendanceNum() + "");
			// The headcount label uses the class size from the reply, not the attendance plus
			// no-attendance total.
			totalChildText.setText("总计" + baseResp.getClassNum() + "人");
			attendanceNumText.setText(baseResp.getAttendanceNum() + "");
			// The rate is attendance over attendance plus no-attendance, e.g. 25 of 28.
			rateText.setText(StringUtils.formatRate(baseResp.getAttendanceNum(),
					(baseResp.getAttendanceNum() + baseResp.getNoAttendanceNum())));
			hideLoading();
		} else if (idSlot30 == msgId) {
			// On failure the loading view is not hidden here; the error view's retry goes to
			// ClassMonthClickListener.
			showLoadError(null, new ClassMonthClickListener(this));
		}
	}
}
