/*
 * Shows school-wide attendance: the children count, the attendance count and a percentage in a
 * list header, with per-class figures below. countSchoolAttendance runs on each onResume and on
 * pull-to-refresh. onResponse calls sendMessage with the success or error id, and dispatchMessage
 * fills the adapter and header or shows a retry view. Tapping a class makes it the current class
 * in YzmmAppUtils, saves the global data and opens HealthActivity.
 */
package net.valtafen.yzmm.activity.count;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.activity.listener.HealthActivity;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.BaseReqData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.CountSchoolAttendanceResp;
import net.valtafen.yzmm.count.adapter.AttendanceAdapter;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.ResponseListener;
import net.valtafen.yzmm.util.SavePrefs;
import net.valtafen.yzmm.util.StringUtils;
import net.valtafen.yzmm.util.YzmmAppUtils;

public class CountSchoolAttendanceActivity extends BaseActivity implements
		SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, ResponseListener {

	private SwipeRefreshLayout refreshLayout;

	private ListView listView;
	private TextView childrenNumView, attendanceNumView, percentView;
	AttendanceAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.yzmm_activity_count_schoolattendance);
		initViews();
		initRefresh();

		// The overlay is opened once here; of the dispatchMessage branches, only the success one
		// calls hideLoading.
		showLoading(null, null);
		
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so coming back from HealthActivity reloads the figures.
		countSchoolAttendance();
	}

	/**
	 * 显示统计数据
	 * 
	 * @param resp
	 */
	public void showStats(CountSchoolAttendanceResp resp) {
		childrenNumView.setText(resp.getChildrenNum() + "");
		attendanceNumView.setText(resp.getAttendanceNum() + "");
		// The percentage comes from StringUtils.getPercent, given the attendance count first and
		// the children count second; appending "" makes the result text.
		percentView.setText(StringUtils.getPercent(
				resp.getAttendanceNum(), resp.getChildrenNum())
				+ "");
	}

	@Override
	public void dispatchMessage(int what, Object... args) {
		if (what == idSlot30) {
			// The retry view gets a click listener built with this activity; the swipe spinner is
			// stopped on both outcomes.
			showLoadError(null, new CountSchoolAttendanceClickListener(this));
			refreshLayout.setRefreshing(false);
		} else if (what == idSlot32) {
			CountSchoolAttendanceResp resp = (CountSchoolAttendanceResp) args[0];
			// The class list is handed to the adapter before notifyDataSetChanged redraws the
			// rows.
			ArrayList<CountSchoolAttendanceResp.ClassInfo> itms = resp.getClassInfoList();
			adapter.setClassInfos(itms);
			adapter.notifyDataSetChanged();
			showStats(resp);
			hideLoading();
			refreshLayout.setRefreshing(false);

		} else if (what == AttendanceAdapter.clickRequestCode) {
			CountSchoolAttendanceResp.ClassInfo classInfo = (CountSchoolAttendanceResp.ClassInfo) args[0];

			// Id and name are stored as strings by prefixing ""; a null name would be stored as
			// "null".
			YzmmAppUtils.classId = "" + classInfo.getClassId();
			YzmmAppUtils.className = "" + classInfo.getClassName();

			// Saved to preferences before HealthActivity starts.
			SavePrefs.saveGlobalData(this);
			Intent intent = new Intent(this, HealthActivity.class);
			startActivity(intent);

		}
	}

	public void countSchoolAttendance() {

		// No request-specific data is set; only the key names the query.
		BaseReqData reqData = new BaseReqData();

		BaseReq req = new BaseReq("countSchoolAttendance", reqData);
		RequestManager.getInstance().sendRequest(this, req, this);
	}

	@Override
	public boolean onResponse(BaseResp resp) {
		// Closes the waiting indicator for any response key.
		hideWaiting();
		if ("countSchoolAttendance".equals(resp.getKey())) {

			if (resp.isOk()) {
				sendMessage(idSlot32, resp);
			} else {
				sendMessage(idSlot30);
			}
		}
		return false;
	}

	public void initRefresh() {

		bindBackButton();
		refreshLayout.setOnRefreshListener(this);
	}

	public void initViews() {

		// setColorSchemeColors needs a resolved color value, hence getColor on the resource.
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
		refreshLayout.setColorSchemeColors(getResources().getColor(
				R.color.yzmm_color_main_blue));

		listView = (ListView) findViewById(R.id.listView);

		View headerView = LayoutInflater.from(this).inflate(
				R.layout.yzmm_activity_count_schoolattendance_head, null);
		childrenNumView = (TextView) headerView
				.findViewById(R.id.textViewChildrenNum);
		attendanceNumView = (TextView) headerView
				.findViewById(R.id.textViewAttendanceNum);
		percentView = (TextView) headerView.findViewById(R.id.textViewPercent);

		// Added before setAdapter, which older Android versions require for header views.
		listView.addHeaderView(headerView);

		adapter = new AttendanceAdapter(this);
		listView.setAdapter(adapter);
	};

	@Override
	public void onClick(View arg0) {

	}

	@Override
	public void onRefresh() {
		countSchoolAttendance();
	}

}
