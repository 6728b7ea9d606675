/*
 * Shows one child's attendance for a month: a list plus total, attendance count and rate. The
 * child id, name and month come from intent extras. loadAttendance sends a "childAttendanceCount"
 * request, and onResponse routes the reply by key to a success or failure message. dispatchMessage
 * then fills the adapter and summary, or shows a retry view. Picking another month goes through
 * MonthSelectDialog with a ChildMonthListener.
 */
package net.valtafen.yzmm.activity.analysis;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Date;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.attendance.adapters.ChildAttendanceAdapter;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.ChildAttendanceCountData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.ChildAttendanceCountResp;
import net.valtafen.yzmm.dialog.MonthSelectDialog;
import net.valtafen.yzmm.util.DateUtils;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.StringUtils;

/**
 * 幼儿月度出勤统计。
 */
public class AttChildActivity extends BaseActivity {

	private View dateSelectView;
	private ListView listView;
	private ChildAttendanceAdapter attendanceAdapter;
	private TextView totalAttendanceText;
	private TextView attendanceNumText;
	private TextView rateText;
	/**
	 * Null when the month extra is absent; unlike the request month, it is not defaulted here.
	 */
	Date month;
	String childName;
	private String childId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yzmm_activity_yz_att_child);
		initViews();
		initListeners();
		this.childId = getIntent().getStringExtra("childId");
		this.childName = getIntent().getStringExtra("childName");
		this.month = (Date) getIntent().getSerializableExtra("month");
		// The first load asks for the month extra, or the current month when it is missing.
		loadAttendance(month == null ? null : DateUtils.formatDate(month, "yyyyMM"));
		setTitleText(childName);
	}

	public void initViews() {
		dateSelectView = findViewById(R.id.viewSelectDate);
		attendanceAdapter = new ChildAttendanceAdapter(this);
		listView = (ListView) findViewById(R.id.listView);
		listView.setAdapter(attendanceAdapter);
		totalAttendanceText = (TextView) findViewById(R.id.textViewTotalAttendanceNum);
		attendanceNumText = (TextView) findViewById(R.id.textViewAttendanceNum);
		rateText = (TextView) findViewById(R.id.textViewRate);
	}

	public void initListeners() {
		bindBackButton();
		dateSelectView.setOnClickListener(this);
	}

	// 请求加载列表
	void loadAttendance(String month) {
		// A null month means the current month, formatted as yyyyMM: a four-digit year then a
		// two-digit month, so month 3 ends in 03.
		if (month == null)
			month = DateUtils.formatDate(new Date(), "yyyyMM");

		// The loading view stays up until dispatchMessage hides it on success; on failure
		// hideLoading is not called and showLoadError runs instead.
		showLoading(null, null);
		ChildAttendanceCountData reqt = new ChildAttendanceCountData();
		reqt.setChildId(childId);
		reqt.setMonth(month);
		// This key must match the one onResponse checks, or the reply is ignored.
		BaseReq baseReq = new BaseReq("childAttendanceCount", reqt);
		RequestManager.getInstance().sendRequest(this, baseReq, this);
	};

	public void onClick(View v) {
		if (v == dateSelectView) {
			MonthSelectDialog dialog = new MonthSelectDialog(this, null);
			dialog.setListener(new ChildMonthListener(this));
			dialog.show();
		}
	}

	public boolean onResponse(BaseResp baseResp) {
		// Replies for other keys are dropped, and false is returned in every case.
		if ("childAttendanceCount".equals(baseResp.getKey())) {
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
			// params[0] is the reply passed to sendMessage, so the cast relies on this key having
			// produced a ChildAttendanceCountResp.
			ChildAttendanceCountResp baseResp = (ChildAttendanceCountResp) params[0];

			attendanceAdapter.setChildItems(baseResp.getAttendanceList());
			attendanceAdapter.notifyDataSetChanged();
			totalAttendanceText = (TextView) findViewById(R.id.textViewTotalAttendanceNum);
			attendanceNumText = (TextView) findViewById(R.id.textViewAttendanceNum);
			rateText = (TextView) findViewById(R.id.textViewRate);
			// The two ints are added before the string is appended, so attendance 18 and
			// no-attendance 2 show "20", not "182".
			totalAttendanceText.setText(baseResp.getAttendanceNum()
					+ baseResp.getNoAttendanceNum() + "");
			attendanceNumText.setText(baseResp.getAttendanceNum() + "");
			rateText.setText(StringUtils.formatRate(baseResp.getAttendanceNum(),
					(baseResp.getAttendanceNum() + baseResp.getNoAttendanceNum())));
			hideLoading();
		} else if (idSlot30 == msgId) {
			showLoadError(null, new ChildMonthClickListener(this));
		}
	}
}
