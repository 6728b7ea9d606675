/*
 * Shows a school's payment home screen. A header holds the total paid amount, the payment count
 * and the pending count, above a list of per-class entries. Each onResume and each swipe refresh
 * sends a "queryPayHome" request for the school id held in YzmmAppUtils. onResponse turns the
 * reply into a message; dispatchMessage then fills the adapter and header, or shows a retry
 * screen. Tapping a class saves it as the current class and opens the children list; tapping the
 * pending row opens the pending page.
 */
package net.valtafen.yzmm.activity.pay.y;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.adapter.pay.PayAdapter;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.activity.pay.entry.PayChildrenListActivity;
import net.valtafen.yzmm.activity.pay.entry.PayPendingActivity;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.QueryPayHomeReqData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.QueryPayHomeResp;
import net.valtafen.yzmm.util.SavePrefs;
import net.valtafen.yzmm.util.YzmmAppUtils;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.ResponseListener;

/**
 * 缴费
 */
public class PayActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,View.OnClickListener,ResponseListener {

	
	private ListView listView;
	
	private SwipeRefreshLayout refreshLayout;
	private View pendingView; 
	private TextView pendingCountView; //待处理数量
	private TextView payAmountView;
	private TextView payAmountDecimalView;
	private TextView payCountView;
	/**
	 * Item taps arrive in dispatchMessage under PayAdapter.MSG_ITEM_CLICK, with the clicked item
	 * as params[0].
	 */
	PayAdapter adapter;
	private static final int MSG_DATA_LOAD_FAILED = defaultValue++;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yzmm_activity_pay_y_main);
		initViews();
		bindListeners();
		// The loading view stays up until the first reply, when dispatchMessage either hides it or
		// replaces it with the error view.
		showLoading(null, null);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Loading here rather than in onCreate refreshes the totals each time the user returns
		// from a page opened from this one.
		loadData();
	}
	
	public void showSummary(QueryPayHomeResp resp){
		payAmountView.setText(""+(resp.getTotalPayAmount()/100));
		
		// The total is split into whole units and a two-digit remainder: 12345 gives "123." and
		// "45", 1205 gives "12." and "05", and 1200 gives "12." and "00".
		long yuan = resp.getTotalPayAmount() /100;
		long  fen = resp.getTotalPayAmount() % 100;
		payAmountView.setText(yuan+".");
		if (fen != 0){
			if (fen >= 10){
				payAmountDecimalView.setText(fen+"");
			} else {
				payAmountDecimalView.setText("0" + fen);
			}
		} else {
			payAmountDecimalView.setText("00");
		}
		payCountView.setText(""+resp.getTotalPayCount());
		// The pending row starts hidden in initViews and is shown only while the count is above
		// zero, for example as "3笔".
		if (resp.getPendingCount() > 0){
			pendingView.setVisibility(View.VISIBLE);
			pendingCountView.setText(resp.getPendingCount()+"笔");
		} else {
			pendingView.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void dispatchMessage(int what,Object...params) {
		if (what == MSG_DATA_LOAD_FAILED){
			// The retry click sends the same request again.
			showLoadError(null, new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					loadData();
				}
			});
			// The spinner is stopped in both branches, so a swipe refresh ends whether the load
			// succeeds or fails.
			refreshLayout.setRefreshing(false);
		} else if (what == MSG_DATA_LOADED){
			// params[0] is the response forwarded by onResponse.
			QueryPayHomeResp resp = (QueryPayHomeResp) params[0];
			ArrayList<QueryPayHomeResp.QueryPayHomeRespItem> dataSet= resp.getPayList();
			adapter.setData(dataSet);
			adapter.notifyDataSetChanged();
			showSummary(resp);
			hideLoading();
			refreshLayout.setRefreshing(false);
		}  else if (what == PayAdapter.MSG_ITEM_CLICK){
			QueryPayHomeResp.QueryPayHomeRespItem item = (QueryPayHomeResp.QueryPayHomeRespItem)params[0];
			// The chosen class goes into shared static fields and is saved with SavePrefs before
			// the children list opens; appending "" turns a null value into the text null.
			YzmmAppUtils.classId = item.getClassId()+"";
			YzmmAppUtils.className = item.getClassName()+"";
			SavePrefs.saveGlobalData(this);
			startActivity(new Intent(this,PayChildrenListActivity.class));
		}
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	
	/**
	 * 获取列表数据
	 */
	public void loadData() {
		QueryPayHomeReqData data2 = new QueryPayHomeReqData();
		data2.setSchoolId(YzmmAppUtils.schoolId);
		BaseReq req2 = new BaseReq("queryPayHome", data2);
		RequestManager.getInstance().sendRequest(PayActivity.this, req2, this);
	}
	
	@Override
	public boolean onResponse(BaseResp resp) {
		hideWaiting();
		// Putting the constant first avoids an exception when the key is null.
		if ("queryPayHome".equals(resp.getKey())) {
			if (resp.isOk()) {
				sendMessage(MSG_DATA_LOADED, resp);
			} else {
				sendMessage(MSG_DATA_LOAD_FAILED);
			}
		}
		return false;
	}

	
	public void bindListeners() {
		bindBackButton();
		pendingView.setOnClickListener(this);
		refreshLayout.setOnRefreshListener(this);
	}
	
	public void initViews() {
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
		refreshLayout.setColorSchemeColors(getResources().getColor(R.color.yzmm_color_main_blue));
		listView = (ListView) findViewById(R.id.listView);
		// Inflated without a parent so it can be handed to addHeaderView; it is added before
		// setAdapter, which older Android releases require.
		View headView = LayoutInflater.from(this).inflate(R.layout.yzmm_activity_pay_y_head, null);
		payAmountDecimalView = (TextView) headView.findViewById(R.id.textViewPayAmountJiaoAndFen);
		payAmountView = (TextView) headView.findViewById(R.id.textViewPayAmount);
		pendingCountView = (TextView) headView.findViewById(R.id.textViewPendingCount);
		payCountView = (TextView) headView.findViewById(R.id.textViewPayCount);
		pendingView = headView.findViewById(R.id.viewPending);
		pendingView.setVisibility(View.GONE);
		listView.addHeaderView(headView);
		adapter = new PayAdapter(this);
		listView.setAdapter(adapter);
	}

	
	@Override
	public void onRefresh() {
		// Sends the same request as onResume; dispatchMessage clears the spinner when the reply
		// arrives.
		loadData();
	}

	@Override
	public void onClick(View v) {
		if (v == pendingView){
			startActivity(new Intent(this,PayPendingActivity.class));
		} 
	}
	
	
	
	
	
}
