/*
 * Shows the payment records of one class within one payment project; both ids come from the
 * launching Intent. The list is fetched with a "queryClassJfRecordList" request on every onResume
 * and on each pull-to-refresh, so coming back to the screen always reloads it. onResponse only
 * routes the reply: a success is passed on with idSlot32 and its response object, which
 * dispatchMessage casts back to fill the adapter. A failure passes idSlot30, and the load-error
 * view is shown with a retry listener. Tapping a row, reported through
 * JfRecordAdapter.itemClickCode, opens that record's detail screen.
 */
package net.valtafen.yzmm.activity.pay.entry;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import java.util.ArrayList;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.adapter3.JfRecordAdapter;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.QueryClassJfRecordListReqData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.QueryClassJfRecordListResp;
import net.valtafen.yzmm.bean.vo.JfRecord;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.ResponseListener;
import net.valtafen.yzmm.view.MyListView;
import net.valtafen.yzmm.view.MyListView.RefreshListener;

public class JFClassRecordListActivity extends BaseActivity implements
		OnClickListener, ResponseListener, RefreshListener {

	private String jfProjectId;
	private String classId;
	
	private MyListView listView;
	private JfRecordAdapter adapter;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	public void initViews() {
		listView = (MyListView) findViewById(R.id.listView);
		listView.initList();
		adapter = new JfRecordAdapter(this);
		listView.setAdapter(adapter);
	}

	public void initRefresh() {
		bindBackButton();
		listView.setRefreshListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yzmm_activity_jf_class_record_list);
		jfProjectId = getIntent().getStringExtra("jfProjectId");
		classId = getIntent().getStringExtra("classId");
		initViews();
		initRefresh();
		// No request is sent here; the first load comes from onResume, which runs right after
		// onCreate.
		showLoading(null, null);
	}

	@Override
	public void dispatchMessage(int msgWhat, Object... args) {

		if (msgWhat == idSlot30) {
			showLoadError(null, new ClassRecordRefreshClickListener(this));
			// stopRefresh runs on both outcomes, so a pull-to-refresh indicator never stays active
			// after a reply.
			listView.stopRefresh();
		} else if (msgWhat == idSlot32) {
			listView.stopRefresh();
			QueryClassJfRecordListResp resp = (QueryClassJfRecordListResp) args[0];
			// The record list sits one level down, inside the class-records object of the
			// response.
			ArrayList<JfRecord> records = resp.getJfClassRecords()
					.getJfRecordList();
			adapter.setRecords(records);
			adapter.notifyDataSetChanged();
			hideLoading();
		} else if (msgWhat == JfRecordAdapter.itemClickCode) {
			// The clicked JfRecord arrives as args[0], and only its id is passed on.
			JFRecordDetailActivity.open(this, ((JfRecord)args[0]).getJfRecordId());
		}

	}

	@Override
	public boolean onResponse(BaseResp resp) {
		hideWaiting();
		if ("queryClassJfRecordList".equals(resp.getKey())) {
			if (resp.isOk()) {
				sendMessage(idSlot32, resp);
			} else {
				sendMessage(idSlot30);
			}
		}
		return false;
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onRefresh() {
		loadRecords();
	}

	@Override
	public void onLoadMore() {

	}
	
	@Override
	protected void onResume() {
		super.onResume();
		loadRecords();
	}

	/**
	 * Entry point: the two ids become the extras that onCreate reads back, so loadRecords queries
	 * exactly this project and class.
	 */
	public static void start(Context ctx, String jfProjectId, String classId) {
		Intent intent = new Intent(ctx, JFClassRecordListActivity.class);
		intent.putExtra("jfProjectId", jfProjectId);
		intent.putExtra("classId", classId);
		ctx.startActivity(intent);
	}
	
	public void loadRecords(){
		QueryClassJfRecordListReqData data = new QueryClassJfRecordListReqData();
		data.setJfProjectId(jfProjectId);
		data.setClassId(classId);
		BaseReq req = new BaseReq("queryClassJfRecordList", data);
		RequestManager.getInstance().sendRequest(this, req, this);
	}
}
