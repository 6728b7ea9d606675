/*
 * Parent payment home page: a pull-to-refresh list of payment records below a header showing the
 * total amount paid, the payment count and an entry for pending notices. Every onResume and every
 * swipe sends queryParentHome. onResponse turns the reply into msgLoadSucceeded or msgLoadFailed,
 * and dispatchMessage then either fills the adapter and header or shows a load error. Tapping a
 * record opens PayRecordDetailActivity, the pay button opens ParentPayInfoActivity, and the
 * pending entry opens PayNotifyListActivity.
 */
package net.valtafen.yzmm.activity.pay.parent;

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
import net.valtafen.yzmm.activity.pay.entry.PayRecordDetailActivity;
import net.valtafen.yzmm.adapter3.ParentHomeAdapter;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.QueryInfoByMaxIdReqData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.QueryParentHomeResp;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.ResponseListener;

/**
 * 家长端-家缴主页
 */
public class PayActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
		View.OnClickListener, ResponseListener {
	private View payButton, pendingView;
	private TextView payAmountFenView, payCountView, pendingCountView;
	private TextView payAmountView;
	private SwipeRefreshLayout refreshLayout;
	private ListView listView;
	ParentHomeAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yzmm_activity_pay_p_main);
		initViews();
		bindListeners();
		// Only the first load shows the full loading state; the request itself is sent from
		// onResume, which runs after onCreate.
		showLoading(null, null);
	}

	@Override
	protected void onResume() {
		super.onResume();
		queryParentHome();
	}

	/**
	 * 显示缴费首页数据
	 */
	public void showHome(QueryParentHomeResp resp) {
		payAmountView.setText(resp.getTotalPayAmount() / 100 + "");
		// The total is split by 100 into a whole part and a two-digit remainder: 12345 shows
		// "123." and "45", 1205 shows "12." and "05", and 1200 shows "00".
		long totonInt = resp.getTotalPayAmount() / 100;
		long totalPayAmount = resp.getTotalPayAmount() % 100;
		payAmountView.setText(totonInt + ".");
		if (totalPayAmount != 0) {
			if (totalPayAmount >= 10) {
				payAmountFenView.setText(totalPayAmount + "");
			} else {
				payAmountFenView.setText("0" + totalPayAmount);
			}
		} else {
			payAmountFenView.setText("00");
		}
		payCountView.setText(resp.getTotalPayCount() + "");
		// The pending entry is visible only when payNotify is above zero, and it shows that count.
		if (resp.getPayNotify() > 0) {
			pendingView.setVisibility(View.VISIBLE);
			pendingCountView.setText(resp.getPayNotify() + "个");
		} else {
			pendingView.setVisibility(View.GONE);
		}
	}

	@Override
	public void dispatchMessage(int command, Object... params) {
		if (command == msgLoadFailed) {// 请求失败
			showLoadError(null, new PayActivityClickListener(this));
			// The swipe spinner is stopped on both outcomes, so a failed refresh does not leave it
			// running.
			refreshLayout.setRefreshing(false);
		} else if (command == msgLoadSucceeded) {// 请求成功
			QueryParentHomeResp resp = (QueryParentHomeResp) params[0];
			ArrayList<QueryParentHomeResp.Item> items = resp.getPayList();
			adapter.setItems(items);
			adapter.notifyDataSetChanged();
			showHome(resp);
			hideLoading();
			refreshLayout.setRefreshing(false);
		} else if (command == ParentHomeAdapter.itemClickCode) {
			QueryParentHomeResp.Item item = (QueryParentHomeResp.Item) params[0];
			Intent intent = new Intent(this, PayRecordDetailActivity.class);
			// The record is passed by its payId under the recordId key.
			intent.putExtra("recordId", item.getPayId());
			startActivity(intent);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void queryParentHome() {
		QueryInfoByMaxIdReqData reqData = new QueryInfoByMaxIdReqData();
		// The max id is always 0, so a swipe and onResume send the same request.
		reqData.setMaxId(0L);
		BaseReq req = new BaseReq("queryParentHome", reqData);
		RequestManager.getInstance().sendRequest(this, req, this);
	}

	@Override
	public boolean onResponse(BaseResp baseResp) {
		// Returns false whatever the key, and replies with other keys are ignored.
		hideWaiting();
		String key = baseResp.getKey();
		if ("queryParentHome".equals(key)) {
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
		payButton.setOnClickListener(this);
		pendingView.setOnClickListener(this);
		refreshLayout.setOnRefreshListener(this);
	}

	public void initViews() {
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
		refreshLayout.setColorSchemeColors(this.getResources().getColor(R.color.yzmm_color_main_blue));
		payButton = findViewById(R.id.buttonPay);
		listView = (ListView) findViewById(R.id.listView);
		// The summary widgets sit in a header that is inflated separately and added to the list
		// before setAdapter, which older ListView versions require.
		View headView = LayoutInflater.from(this).inflate(R.layout.yzmm_activity_pay_p_head, null);
		payAmountFenView = (TextView) headView.findViewById(R.id.textViewPayAmountJiaoAndFen);
		payAmountView = (TextView) headView.findViewById(R.id.textViewPayAmount);
		pendingCountView = (TextView) headView.findViewById(R.id.textViewPendingCount);
		payCountView = (TextView) headView.findViewById(R.id.textViewPayCount);
		pendingView = headView.findViewById(R.id.viewPending);
		// The pending entry stays hidden until a reply reports pending notices.
		pendingView.setVisibility(View.GONE);
		listView.addHeaderView(headView);
		adapter = new ParentHomeAdapter(this);
		listView.setAdapter(adapter);
	}

	@Override
	public void onRefresh() {
		queryParentHome();
	}

	@Override
	public void onClick(View v) {
		if (v == payButton) {// 缴费
			ParentPayInfoActivity.launch(this, null, null);
		} else if (v == pendingView) {
			startActivity(new Intent(this, PayNotifyListActivity.class));
		}
	}
}
