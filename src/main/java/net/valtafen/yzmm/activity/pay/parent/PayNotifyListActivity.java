/*
 * Lists a parent's payment notices, with pull-to-refresh. onResume and every swipe send
 * queryPayNotifyList. onResponse maps the reply to msgLoadSucceeded or msgLoadFailed, and
 * dispatchMessage then either fills the adapter or shows a load error. A tapped notice opens
 * PayNotifyDetailActivity, and returning from it triggers a fresh query through onResume.
 */
package net.valtafen.yzmm.activity.pay.parent;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.adapter3.PayNotifyAdapter;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.QueryInfoByMaxIdReqData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.QueryPayNotifyListResp;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.ResponseListener;

/**
 * 家长端-缴费通知列表页
 */
public class PayNotifyListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
		View.OnClickListener, ResponseListener {
	private SwipeRefreshLayout refreshLayout;
	private ListView listView;
	private PayNotifyAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yzmm_activity_pay_y_record_list);
		initViews();
		bindListeners();
		// Only the first load shows the loading state; later refreshes rely on the swipe spinner.
		showLoading(null, null);
	}

	@Override
	protected void onResume() {
		super.onResume();
		queryPayNotifyList();
	}

	@Override
	public void dispatchMessage(int command, Object... params) {
		if (command == msgLoadFailed) {// 请求失败
			showLoadError(null, new PayNotifyListClickListener(this));
			// The spinner is stopped on failure as well, so a failed swipe does not leave it
			// spinning.
			refreshLayout.setRefreshing(false);
		} else if (command == msgLoadSucceeded) {// 请求成功
			QueryPayNotifyListResp resp = (QueryPayNotifyListResp) params[0];
			ArrayList<net.valtafen.yzmm.bean.resp.QueryPayNotifyListResp.Item> items = resp.getNotifyList();
			adapter.setItems(items);
			adapter.notifyDataSetChanged();
			hideLoading();
			refreshLayout.setRefreshing(false);
		} else if (command == PayNotifyAdapter.itemClickCode) {
			net.valtafen.yzmm.bean.resp.QueryPayNotifyListResp.Item item = (net.valtafen.yzmm.bean.resp.QueryPayNotifyListResp.Item) params[0];
			Intent intent = new Intent(this, PayNotifyDetailActivity.class);
			// The id goes under notifyId, the key that PayNotifyDetailActivity reads.
			intent.putExtra("notifyId", item.getNotifyId());
			startActivity(intent);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void queryPayNotifyList() {
		// Unlike the home page query, this request sets no max id.
		QueryInfoByMaxIdReqData reqData = new QueryInfoByMaxIdReqData();
		BaseReq req = new BaseReq("queryPayNotifyList", reqData);
		RequestManager.getInstance().sendRequest(this, req, this);
	}

	@Override
	public boolean onResponse(BaseResp baseResp) {
		// Returns false for every reply, and replies with other keys are ignored.
		hideWaiting();
		String key = baseResp.getKey();
		if ("queryPayNotifyList".equals(key)) {
			if (baseResp.isOk()) {
				sendMessage(msgLoadSucceeded, baseResp);
			} else {
				sendMessage(msgLoadFailed);
			}
		}
		return false;
	}

	public void bindListeners() {
		bindBackButton();
		refreshLayout.setOnRefreshListener(this);
	}

	public void initViews() {
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
		refreshLayout.setColorSchemeColors(this.getResources().getColor(R.color.yzmm_color_main_blue));
		listView = (ListView) findViewById(R.id.listView);
		adapter = new PayNotifyAdapter(this);
		listView.setAdapter(adapter);
	}

	@Override
	public void onRefresh() {
		this.queryPayNotifyList();
	}

	@Override
	public void onClick(View v) {
	}
}
