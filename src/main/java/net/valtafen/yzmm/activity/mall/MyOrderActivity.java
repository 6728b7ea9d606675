/*
 * Lists the user's orders page by page from queryMyOrderList requests; the request side and
 * dispatchMessage share the pageNo and refreshing fields. The first load, a pull to refresh and a
 * result from the order detail screen each reset to page 1 and replace the list. A load-more asks
 * for the current page and appends it. pageNo advances only when a page comes back non-empty.
 */
package net.valtafen.yzmm.activity.mall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.adapter.mall.OrderListAdapter;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.QueryMyOrderListReqData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.QueryMyOrderListResp;
import net.valtafen.yzmm.bean.vo.OrderSimple;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.view.MyListView;

/**
 * 我的订单
 */
public class MyOrderActivity extends BaseActivity {

	private MyListView orderListView;
	
	private List<OrderSimple> orders;// 订单数据
	private OrderListAdapter orderAdapter;
	/**
	 * The next page to ask for: after a non-empty page 1 it is 2, so the following load-more
	 * requests page 2.
	 */
	private int pageNo;
	/**
	 * True while the pending request is a reload from page 1; it decides whether the reply
	 * replaces or appends the data, and which completion call the list gets.
	 */
	private boolean refreshing;// 是否为刷新

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yzmm_activity_mall_myorder);
		initViews();
		initListeners();
		initData();
	}

	public void initViews() {
		orderListView = (MyListView) findViewById(R.id.listViewMyOrder);
	}

	public void initListeners() {
		bindBackButton();
		orderListView.setOnRefreshListener(new MyListView.OnRefreshListener(){
			@Override
			public void onRefresh() {
				pageNo = 1;
				refreshing = true;
				requestOrders();
			}

			@Override
			public void onLoadMore() {
				// Leaves refreshing unchanged, so the reply is appended and the request uses the
				// current pageNo.
				requestOrders();
			}
		});
	}
	
	private void requestOrders() {
		QueryMyOrderListReqData reqData = new QueryMyOrderListReqData();
		reqData.setPageNo(""+pageNo);
		BaseReq req = new BaseReq("queryMyOrderList", reqData);
		RequestManager.getInstance().sendRequest(this, req, this);
	}

	private void initData() {
		orders = new ArrayList<OrderSimple>();
		orderAdapter = new OrderListAdapter(this, orders);
		orderListView.setAdapter(orderAdapter);
		pageNo = 1;
		refreshing = true;
		showLoading("玩命加载中", null);
		requestOrders();
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public boolean onResponse(BaseResp resp) {
		if ("queryMyOrderList".equals(resp.getKey())) {
			if (resp.isOk()) {
				sendMessage(WHAT_DATA_OK, resp);
			} else {
				sendMessage(WHAT_DATA_FAIL, resp);
			}
		}
		return false;
	}

	@Override
	public void dispatchMessage(int what, Object... args) {
		if (what == WHAT_DATA_OK) {
			hideLoading();
			QueryMyOrderListResp resp = (QueryMyOrderListResp) args[0];
			if(resp != null){
				if(refreshing){
					refreshing = false;
					if(resp.getOrderList()!=null && resp.getOrderList().size() > 0){
						pageNo++;
						// On refresh the adapter gets the response's own list, and later load-more
						// pages are appended to it; an empty first page keeps the old rows on
						// screen.
						orders = resp.getOrderList();
						orderAdapter.setData(orders);
						orderAdapter.notifyDataSetChanged();
					}
					orderListView.onRefreshComplete();
					
				} else {
					if(resp.getOrderList()!=null && resp.getOrderList().size() > 0){
						pageNo++;
						orders.addAll(resp.getOrderList());
						orderAdapter.setData(orders);
						orderAdapter.notifyDataSetChanged();
					}
					orderListView.onLoadMoreComplete();
				}
			}
		} else if (what == WHAT_DATA_FAIL) {
			hideLoading();
			BaseResp resp = (BaseResp) args[0];
			sendNoticeMessage(resp.getRespMsg());
			// refreshing is cleared on failure too, and the list is told that its refresh or
			// load-more finished either way.
			if(refreshing){
				refreshing = false;
				orderListView.onRefreshComplete();
			} else {
				orderListView.onLoadMoreComplete();
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(OfferOrderDetailActivity.requestCode==requestCode && resultCode==RESULT_OK){
			pageNo = 1;
			refreshing = true;
			showLoading("玩命加载中", null);
			requestOrders();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
}
