/*
 * Lets the user pick a watch fee item and pay for it. On creation it sends "queryWatchPayConf" and
 * fills a list adapter with the returned items. The pay button sends "watchPayment" with the id
 * stored through setSelectedConfId, then opens OrderPayActivity for the returned order. When that
 * payment screen returns RESULT_OK, this screen either finishes with RESULT_OK or opens the
 * callback URL it was given.
 */
package net.valtafen.yzmm.activity.map;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.adapter.WatchPayConfAdapter;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.activity.base.WebActivity;
import net.valtafen.yzmm.activity.pay.base.OrderPayActivity;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.BaseReqData;
import net.valtafen.yzmm.bean.req.WatchPaymentReqData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.QueryWatchPayConfResp;
import net.valtafen.yzmm.bean.resp.WatchPaymentResp;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.StringUtils;

public class WatchFeeActivity extends BaseActivity{
	
	/**
	 * This public code is the one WatchMoreActivity passes to start and later checks in its
	 * onActivityResult.
	 */
	public static final int  requestCode = BaseActivity.defaultValue++;
	private static final int REQUEST_CODE_ORDER_PAY = BaseActivity.defaultValue++;
	
	/**
	 * 供外部调用的启动方法
	 * @param activity
	 * @param requestCode
	 */
	public static void start(Activity activity, int requestCode){
		Intent intent = new Intent(activity, WatchFeeActivity.class);
		activity.startActivityForResult(intent, requestCode);
		
	}
	
	/**
	 * 付款按钮
	 */
	private Button payButton;
	
	/**
	 * 提示
	 */
	private TextView tipsText;
	
	/**
	 * 费用项listview
	 */
	private ListView feeListView;
	private WatchPayConfAdapter feeAdapter;
	
	/**
	 * 被选中的付费项id
	 */
	private String selectedConfId;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yzmm_activity_map_feeconfig);
		
		/*init members*/
		initViews();
		initListeners();
		
		/*request data*/
		queryPayConf();
	}
	
	public void initViews() {
		payButton = (Button)findViewById(R.id.buttonOk);
		tipsText = (TextView)findViewById(R.id.textViewTips);
		feeListView = (ListView)findViewById(R.id.listViewFeeItemList);
	}
	
	public void initListeners() {
		bindBackButton();
		payButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		if (view == payButton){
			// Payment is refused until setSelectedConfId has stored a non-empty id.
			if (StringUtils.isEmpty(selectedConfId)){
				sendNoticeMessage("请选择缴费项");
			}else{
				submitPayment();
			}
			
		}
	}
	
	/**
	 * 请求：查询付费项配置
	 */
	private void queryPayConf(){
		BaseReq request = new BaseReq("queryWatchPayConf",new BaseReqData());
		RequestManager.getInstance().sendRequest(this, request, this);
	}
	
	/**
	 * 请求：付款
	 */
	private void submitPayment(){
		WatchPaymentReqData reqData = new WatchPaymentReqData();
		reqData.setWatchPayConfId(selectedConfId);
		BaseReq request = new BaseReq("watchPayment", reqData);
		RequestManager.getInstance().sendRequest(this, request, this);
	}
	
	@Override
	public boolean onResponse(BaseResp baseResp) {
		if ("queryWatchPayConf".equals(baseResp.getKey()) == true){
			// Failures are shown straight from this callback; only successes go through
			// dispatchMessage.
			hideLoading();
			if (baseResp.isOk() == true){
				sendMessage(MSG_QUERY_SUCCESS, new Object[]{baseResp});
			}else{
				sendNoticeMessage(baseResp.getRespMsg());
			}
			
		}else if ("watchPayment".equals(baseResp.getKey()) == true){
			hideLoading();
			if (baseResp.isOk() == true){
				sendMessage(MSG_SUBMIT_SUCCESS, new Object[]{baseResp});
			}else{
				sendNoticeMessage(baseResp.getRespMsg());
			}
			
		}
		return false;
	}
	
	@Override
	public void dispatchMessage(int whichRequest, Object... object) {
		if (whichRequest == MSG_QUERY_SUCCESS){
			QueryWatchPayConfResp resp = (QueryWatchPayConfResp) object[0];
			tipsText.setText(resp.getMessage());
			if (resp != null){
				// The adapter is built on the first result only; later results swap its list and
				// tell the ListView to redraw.
				if (feeAdapter == null){
					feeAdapter = new WatchPayConfAdapter(resp.getQueryWatchPayConfList(), this);
					feeListView.setAdapter(feeAdapter);
				}else{
					feeAdapter.setList(resp.getQueryWatchPayConfList());
					feeAdapter.notifyDataSetChanged();
				}
			}
			
		}else if (whichRequest == MSG_SUBMIT_SUCCESS){
			WatchPaymentResp resp = (WatchPaymentResp) object[0];
			// The result is routed back into onActivityResult under REQUEST_CODE_ORDER_PAY.
			OrderPayActivity.start2(this, resp.getOrderId(), REQUEST_CODE_ORDER_PAY);
			
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CODE_ORDER_PAY && resultCode == RESULT_OK){
			// With no callback URL, the result goes back to the caller, which re-queries the
			// watch. With a URL, the web page opens and this screen stays open without setting a
			// result.
			if (data == null || StringUtils.isEmpty(data.getStringExtra("callbackUrl"))){
				setResult(RESULT_OK);
				finish();
			}else{
				WebActivity.startWithUrl(this, data.getStringExtra("callbackUrl"));
			}
			
		}
	}
	
	/**
	 * 设置选中的id
	 * @param selectedConfId
	 */
	public void setSelectedConfId(String selectedConfId){
		// Stores the chosen fee item's id for onClick, which checks it before sending the payment
		// request.
		this.selectedConfId = selectedConfId;
	}
}
