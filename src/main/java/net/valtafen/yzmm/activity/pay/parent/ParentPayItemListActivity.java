/*
 * Lists the parent's payment records in a swipe-to-refresh list and reloads them from the server
 * each time the screen resumes. A reply passes from onResponse through sendMessage to
 * dispatchMessage, which creates the list adapter on the first data and swaps records into it
 * afterwards; both outcomes stop the refresh spinner.
 */
package net.valtafen.yzmm.activity.pay.parent;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.adapter3.ParentPaymentAdapter;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.EmptyReqData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.QueryJfRecordList4ParentResp;
import net.valtafen.yzmm.bean.vo.JfRecord;
import net.valtafen.yzmm.util.RequestManager;

public class ParentPayItemListActivity extends BaseActivity {

	private ListView listView;
	private SwipeRefreshLayout refreshLayout;
	private ParentPaymentAdapter adapter;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yzmm_activity_pay_parent_list);
		findViews();
		setupRefresh();
	}

	public void findViews() {
		listView = (ListView) findViewById(R.id.listView);
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);

		// The spinner color is set once, here, from the main blue resource.
		refreshLayout.setColorSchemeColors(getResources().getColor(R.color.yzmm_color_main_blue));
	}

	public void setupRefresh() {
		bindBackButton();
		// Pull-to-refresh is handled by ParentPayItemListRefreshListener, which is handed this
		// activity.
		refreshLayout.setOnRefreshListener(new ParentPayItemListRefreshListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume keeps the list current after returning from another screen.
		requestRecords();
	}

	/**
	 * The request carries an empty body; its reply comes back to onResponse because this activity
	 * is passed as listener.
	 */
	final void requestRecords() {
		EmptyReqData reqData = new EmptyReqData();
		BaseReq req = new BaseReq("queryJfRecordList4Parent", reqData);
		RequestManager.getInstance().sendRequest(this, req, this);
	}


	@Override
	public void onClick(View v) {

	}

	@Override
	public boolean onResponse(BaseResp respData) {
		// Only the record-list reply is handled, and only that reply hides the waiting indicator.
		if ("queryJfRecordList4Parent".equals(respData.getKey())) {
			hideWaiting();
			if (respData.isOk()) {
				QueryJfRecordList4ParentResp resp = (QueryJfRecordList4ParentResp) respData;
				sendMessage(idSlot39, resp);
			} else {
				// The failure message carries no arguments; dispatchMessage reads none for it.
				sendMessage(idSlot26);
			}
		}
		return false;
	}

	@Override
	public void dispatchMessage(int what, Object... args) {
		if (idSlot39 == what) {
			// Stopping the spinner in both branches keeps the swipe indicator from staying on.
			refreshLayout.setRefreshing(false);
			QueryJfRecordList4ParentResp resp = (QueryJfRecordList4ParentResp) args[0];
			ArrayList<JfRecord> records = resp.getJfRecordList();
			// The first reply creates and attaches the adapter; later replies reuse it, replace
			// its records and notify the list.
			if (adapter == null) {
				adapter = new ParentPaymentAdapter(this, records);
				listView.setAdapter(adapter);
			} else {
				adapter.setRecords(records);
				adapter.notifyDataSetChanged();
			}
		} else if (idSlot26 == what) {
			refreshLayout.setRefreshing(false);
			sendNoticeMessage("数据查询失败");
		}
	}
}
