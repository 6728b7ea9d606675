/*
 * Lists the payments of one child, whose id arrives as the "childId" String extra, and opens a
 * payment's detail on tap. Each onResume and each pull sends queryChildPayList with that id.
 * onResponse routes the reply by key into an idSlot32 or idSlot30 message. dispatchMessage then
 * applies it to the adapter or swaps in the error view.
 */
package net.valtafen.yzmm.activity.pay.entry;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;

import java.util.ArrayList;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.adapter3.PayRecordListAdapter;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.QueryChildPayListReqData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.QueryChildPayListResp;
import net.valtafen.yzmm.bean.resp.QueryChildPayListResp.Item;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.ResponseListener;

public class PayRecordListActivity extends BaseActivity
		implements
			OnRefreshListener,
			OnClickListener,
			ResponseListener {

	private SwipeRefreshLayout swipeRefresh;
	private ListView listView;
	/**
	 * Read once in onCreate. It is null if the extra is absent, and is then sent as it is in every
	 * request.
	 */
	private String childId;
	private PayRecordListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yzmm_activity_pay_y_record_list);
		childId = this.getIntent().getStringExtra("childId");
		// Order matters here: setupRefresh uses swipeRefresh, which initViews assigns.
		initViews();
		setupRefresh();
		showLoading(null, null);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The list reloads every time the screen comes back to the front, for example after
		// leaving PayRecordDetailActivity.
		queryChildPayList();
	}

	@Override
	public void dispatchMessage(int id, Object... args) {

		// error
		if (id == idSlot30) {
			// PayRecordListClickListener is the retry action, and stopping the spinner ends a
			// failed pull.
			showLoadError(null, new PayRecordListClickListener(this));
			swipeRefresh.setRefreshing(false);
		}

		// refresh list
		if (id == idSlot32) {
			// The cast depends on queryChildPayList replies being QueryChildPayListResp.
			QueryChildPayListResp resp = (QueryChildPayListResp) args[0];
			ArrayList<Item> items = resp.getPayList();
			adapter.setItems(items);
			adapter.notifyDataSetChanged();
			hideLoading();
			swipeRefresh.setRefreshing(false);
		}

		// item clicked
		if (id == PayRecordListAdapter.clickActionCode) {
			Item item = (Item) args[0];
			Intent i = new Intent(this, PayRecordDetailActivity.class);
			// PayRecordDetailActivity looks this up with getLongExtra and defaults to 0, so a
			// value that is not a long would not be found.
			i.putExtra("recordId", item.getPayId());
			startActivity(i);
		}

	}

	public void queryChildPayList() {

		QueryChildPayListReqData reqData = new QueryChildPayListReqData();
		reqData.setChildId(childId);
		BaseReq baseReq = new BaseReq("queryChildPayList", reqData);
		RequestManager.getInstance().sendRequest(this, baseReq, this);

	}

	@Override
	public boolean onResponse(BaseResp baseResp) {
		hideWaiting();
		if ("queryChildPayList".equals(baseResp.getKey())) {
			if (baseResp.isOk()) {
				sendMessage(idSlot32, baseResp);
			} else {
				// The failure message carries no reply, so the error view is shown with a null
				// message.
				sendMessage(idSlot30);
			}
		}
		return false;
	}

	public void setupRefresh() {
		bindBackButton();
		swipeRefresh.setOnRefreshListener(this);
	}

	public void initViews() {
		swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
		swipeRefresh.setColorSchemeColors(getResources().getColor(
				R.color.yzmm_color_main_blue));
		listView = (ListView) findViewById(R.id.listView);
		adapter = new PayRecordListAdapter(this);
		listView.setAdapter(adapter);
	}

	@Override
	public void onRefresh() {
		queryChildPayList();
	}

	@Override
	public void onClick(View v) {

	}

}
