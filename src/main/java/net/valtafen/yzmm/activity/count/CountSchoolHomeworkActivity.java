/*
 * Shows homework figures for the school: feedback and homework totals in a list header, with
 * per-class rows below. countSchoolHomework runs in onResume and on swipe-refresh. onResponse
 * passes success or failure to sendMessage by id, and dispatchMessage fills the adapter and
 * header, shows a retry view, or handles a class tap. A tapped class becomes the current class in
 * YzmmAppUtils, is saved with SavePrefs, and HomeWokingActivity is opened.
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
import net.valtafen.yzmm.activity.listener.HomeWokingActivity;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.BaseReqData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.CountSchoolHomeworkResp;
import net.valtafen.yzmm.count.adapter.HomeworkAdapter;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.ResponseListener;
import net.valtafen.yzmm.util.SavePrefs;
import net.valtafen.yzmm.util.YzmmAppUtils;

public class CountSchoolHomeworkActivity extends BaseActivity implements
		SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, ResponseListener {

	private SwipeRefreshLayout refreshLayout;

	private ListView listView;
	private TextView feedbackNumView, homeworkNumView;
	HomeworkAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.yzmm_activity_count_schoolhomework);
		initViews();
		initRefresh();

		// Opened before onResume sends the first request; only a successful result calls
		// hideLoading.
		showLoading(null, null);

	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	/**
	 * 显示统计数据
	 * 
	 * @param resp
	 */
	public void showStats(CountSchoolHomeworkResp resp) {
		// Concatenation with "" hands setText text instead of a number that could be read as a
		// resource id.
		feedbackNumView.setText(resp.getFeedbackNum() + "");
		homeworkNumView.setText(resp.getHomeworkNum() + "");
	}

	@Override
	public void dispatchMessage(int what, Object... args) {
		if (what == idSlot30) {
			showLoadError(null, new CountSchoolHomeworkClickListener(this));
			// Both outcomes stop the swipe spinner, so a failed pull-to-refresh does not keep
			// spinning.
			refreshLayout.setRefreshing(false);
		} else if (what == idSlot32) {
			CountSchoolHomeworkResp resp = (CountSchoolHomeworkResp) args[0];
			ArrayList<CountSchoolHomeworkResp.ClassInfo> itms = resp.getClassInfoList();
			adapter.setClassInfos(itms);
			adapter.notifyDataSetChanged();
			showStats(resp);
			hideLoading();
			refreshLayout.setRefreshing(false);
		} else if (what == HomeworkAdapter.clickRequestCode) {
			CountSchoolHomeworkResp.ClassInfo classInfo = (CountSchoolHomeworkResp.ClassInfo) args[0];
			// The "" prefix stores the id and name as strings, so a null name becomes "null".
			YzmmAppUtils.classId = "" + classInfo.getClassId();
			YzmmAppUtils.className = "" + classInfo.getClassName();
			SavePrefs.saveGlobalData(this);

			startActivity(new Intent(this, HomeWokingActivity.class));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Querying again on each resume refreshes the totals after returning from
		// HomeWokingActivity.
		countSchoolHomework();
	}

	public void countSchoolHomework() {

		BaseReqData reqData = new BaseReqData();

		BaseReq req = new BaseReq("countSchoolHomework", reqData);
		RequestManager.getInstance().sendRequest(this, req, this);
	}

	@Override
	public boolean onResponse(BaseResp resp) {

		// Called for every response, before the key check.
		hideWaiting();
		if ("countSchoolHomework".equals(resp.getKey())) {

			if (resp.isOk()) {
				sendMessage(idSlot32, resp);
			} else {
				// Failure carries no arguments; the idSlot30 branch reads none.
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

		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
		// getColor turns the resource into the color value setColorSchemeColors takes.
		refreshLayout.setColorSchemeColors(getResources().getColor(
				R.color.yzmm_color_main_blue));

		listView = (ListView) findViewById(R.id.listView);

		View headerView = LayoutInflater.from(this).inflate(
				R.layout.yzmm_activity_count_schoolhomework_head, null);
		feedbackNumView = (TextView) headerView
				.findViewById(R.id.textViewFeedbackNum);
		homeworkNumView = (TextView) headerView
				.findViewById(R.id.textViewHomeworkNum);

		// Header first, then adapter: older ListView versions throw if a header is added after
		// setAdapter.
		listView.addHeaderView(headerView);

		adapter = new HomeworkAdapter(this);
		listView.setAdapter(adapter);
	};

	@Override
	public void onClick(View arg0) {

	}

	@Override
	public void onRefresh() {
		countSchoolHomework();
	}

}
