/*
 * Shows the school's child count and a per-class list, fetched with the "countSchoolchildLife"
 * request on every resume and on swipe-to-refresh. onResponse, called back by RequestManager,
 * turns the reply into a success or failure message. dispatchMessage then updates the adapter, the
 * header count and the loading views from that message. Choosing a class stores its id and name in
 * YzmmAppUtils, saves them with SavePrefs and starts SelectChildListActivity for a result.
 */
package net.valtafen.yzmm.activity.count;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.activity.listener.SelectChildListActivity;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.BaseReqData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.CountSchoolchildLifeResp;
import net.valtafen.yzmm.count.adapter.ChildLifeAdapter;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.ResponseListener;
import net.valtafen.yzmm.util.SavePrefs;
import net.valtafen.yzmm.util.YzmmAppUtils;

public class SchoolchildLifeActivity extends BaseActivity implements
		SwipeRefreshLayout.OnRefreshListener, OnClickListener,
		ResponseListener {

	/**
	 * The code reads the shared defaultValue counter and then increments it. Each static
	 * initializer that does this in the process therefore receives a different request code.
	 */
	private static final int requestCodeSelectChild = defaultValue++;
	ChildLifeAdapter adapter;
	private SwipeRefreshLayout swipeRefresh;
	private ListView listView;
	private TextView childrenNumView;

	/**
	 * initViews runs first because initSwipeRefresh attaches the listener to the swipeRefresh
	 * field that initViews assigns. The loading view stays until a success message hides it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yzmm_activity_count_schoolchildlife);
		initViews();
		initSwipeRefresh();
		showLoading(null, null);
	}

	public void showChildrenNum(CountSchoolchildLifeResp resp) {
		// Concatenating with an empty string passes text, because a bare int would select
		// setText's resource-id overload.
		childrenNumView.setText(resp.getChildrenNum() + "");
	}

	@Override
	public void dispatchMessage(int msgId, Object... message) {
		if (msgId == msgLoadFailed) {
			showLoadError(null, new SchoolchildLifeClickListener(this));
			// The spinner is turned off for failures as well as successes, so a failed
			// pull-to-refresh does not keep spinning.
			swipeRefresh.setRefreshing(false);
		} else if (msgId == msgLoadSucceeded) {
			// The cast holds only if the object sent for this key is a CountSchoolchildLifeResp,
			// since onResponse forwards it unchanged.
			CountSchoolchildLifeResp resp = (CountSchoolchildLifeResp) message[0];
			ArrayList<CountSchoolchildLifeResp.ClassInfo> classInfos = resp
					.getClassInfoList();
			adapter.setClassInfos(classInfos);
			adapter.notifyDataSetChanged();
			this.showChildrenNum(resp);
			hideLoading();
			swipeRefresh.setRefreshing(false);
		} else if (msgId == ChildLifeAdapter.clickRequestCode) {
			CountSchoolchildLifeResp.ClassInfo clazz = (CountSchoolchildLifeResp.ClassInfo) message[0];
			// The class id and name go into classId and className and are persisted before
			// the selection screen opens, so that screen must read these fields for the chosen
			// class.
			YzmmAppUtils.classId = clazz.getClassId() + "";
			YzmmAppUtils.className = clazz.getClassName() + "";
			SavePrefs.saveGlobalData(this);
			startActivityForResult(new Intent(this, SelectChildListActivity.class), requestCodeSelectChild);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The request is sent on each resume, so returning from the child selection screen reloads
		// the counts.
		countSchoolchildLife();
	};

	public void countSchoolchildLife() {
		BaseReq<BaseReqData> req = new BaseReq<BaseReqData>(
				"countSchoolchildLife", new BaseReqData());
		RequestManager.getInstance().sendRequest(this, req, this);

	}

	@Override
	public boolean onResponse(BaseResp resp) {
		this.hideWaiting();
		// Replies with any other key are ignored. The views are updated later in dispatchMessage,
		// not here.
		if ("countSchoolchildLife".equals(resp.getKey())) {
			if (resp.isOk()) {
				sendMessage(msgLoadSucceeded, resp);
			} else {
				sendMessage(msgLoadFailed);
			}
		}
		return false;
	}

	public void initSwipeRefresh() {
		bindBackButton();
		swipeRefresh.setOnRefreshListener(this);

	}

	public void initViews() {
		swipeRefresh = (SwipeRefreshLayout) this
				.findViewById(R.id.swipe_container);
		swipeRefresh.setColorSchemeColors(this.getResources().getColor(
				R.color.yzmm_color_main_blue));
		listView = (ListView) this.findViewById(R.id.listView);
		
		// The children count view belongs to this header, so it is found on the inflated header.
		// The header is added before setAdapter, as older ListView versions require.
		View head = LayoutInflater.from(this).inflate(
				R.layout.yzmm_activity_count_schoolchildlife_head, null);
		childrenNumView = (TextView) head.findViewById(R.id.textViewChildrenNum);
		listView.addHeaderView(head);
		adapter = new ChildLifeAdapter(this);
		listView.setAdapter(adapter);


	}

	@Override
	public void onRefresh() {
		countSchoolchildLife();
	}

	@Override
	public void onClick(View v) {
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent DATA) {

	}
	

}
