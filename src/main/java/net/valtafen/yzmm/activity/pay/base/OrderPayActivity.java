/*
 * Loads an order's details and pay modes from the server, lets the user pick a mode, then asks the
 * server to pay the order and hands the reply to Alipay, a bank web page or WeChat. Replies reach
 * onResponse, which maps each request key and outcome to a message id that dispatchMessage acts
 * on. After the web page closes or a status broadcast arrives, it queries the order status. The
 * result dialogs then return RESULT_OK with the order's callbackUrl to the caller.
 */
package net.valtafen.yzmm.activity.pay.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.activity.base.WebActivity;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.PayOrderReqData;
import net.valtafen.yzmm.bean.req.QueryOrderInfoReqData;
import net.valtafen.yzmm.bean.req.QueryOrderStatusReqData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.PayOrderResp;
import net.valtafen.yzmm.bean.resp.QueryOrderInfoResp;
import net.valtafen.yzmm.bean.resp.QueryOrderStatusResp;
import net.valtafen.yzmm.bean.vo.PayMode;
import net.valtafen.yzmm.bean.vo.WxAppPayReq;
import net.valtafen.yzmm.dialog.ConfirmDialog;
import net.valtafen.yzmm.util.ResponseListener;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.StringUtils;
import net.valtafen.yzmm.util.YzmmAppUtils;

public class OrderPayActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
    /**
     * Takes the next value of the inherited defaultValue counter, so it differs from KEY_TOAST;
     * onActivityResult matches it to start the status query.
     */
    private static final int webPayRequestCode = defaultValue++;
    private View commitButton;
    private BitmapUtils bitmapUtils;
    private PayMode selectedPayMode;
    private TextView orderNameView;
	private TextView amountView;
	private LinearLayout payModeContainer;
	/**
	 * PayModeItem's constructor adds itself here, so showPayModes must clear the list before
	 * building rows or stale rows would keep being refreshed.
	 */
	ArrayList<PayModeItem> payModeItems = new ArrayList<OrderPayActivity.PayModeItem>();
	private String orderId;
	private QueryOrderInfoResp orderInfo;
	private IWXAPI wxApi;

	/**
	 * Registered in onCreate and unregistered in onDestroy; it only sets payStatusChanged, which
	 * onResume consumes.
	 */
	BroadcastReceiver payStatusReceiver = new PayStatusReceiver(this);
	boolean payStatusChanged = false;
	
	LayoutInflater inflater;
	/**
	 * readOrderId reads the "orderId" extra; the dialog listeners answer reqCode with RESULT_OK
	 * and a callbackUrl extra.
	 */
	public static final void start2(Activity activity, String orderId, int reqCode) {
		Intent intent = new Intent(activity, OrderPayActivity.class);
		intent.putExtra("orderId", orderId);
		activity.startActivityForResult(intent, reqCode);
	}

	public void readOrderId() {
		orderId = getIntent().getStringExtra("orderId");
	}

	private void showOrderInfo() {
		if(orderInfo != null) {
			amountView.setText(StringUtils.formatAmount(orderInfo.getPayAmount()));
			orderNameView.setText("" + orderInfo.getOrderName());
			showPayModes();
		}
	}
	
	/**
	 * The parameter is not read: the check and requestPayOrder both use the selectedPayMode field,
	 * so a tap does nothing until pay modes have loaded.
	 */
	public void commitPayment(PayMode payMode) {
		if(this.selectedPayMode != null) {
			requestPayOrder();
		}
	}
	
	/**
	 * selectedPayMode must be non-null here, which commitPayment checks; the reply returns to
	 * onResponse under "payOrder".
	 */
	public void requestPayOrder() {
		sendNoticeMessage("请稍后");
		PayOrderReqData data = new PayOrderReqData();
		data.setOrderId(orderId);
		data.setPayCnl(selectedPayMode.getPayCnl());
		
		BaseReq req = new BaseReq("payOrder", data);
		RequestManager.getInstance().sendRequest(this, req, this);
	}
	
	/**
	 * Rows are rebuilt only when the list has at least one mode; otherwise the container and
	 * selectedPayMode stay as they were.
	 */
	public void showPayModes() {
		if(orderInfo == null) {return;}
		ArrayList<PayMode> payModeList = this.orderInfo.getPayModeList();
		if(payModeList != null && payModeList.size() > 0) {
			payModeContainer.removeAllViews();
			// PayModeItem's constructor inflates with this field, so it must be set before the
			// loop.
			inflater = LayoutInflater.from(this);
			payModeItems.clear();
			for(int i=0;i<payModeList.size();i++) {
				final PayMode payMode = payModeList.get(i);
				PayModeItem payModeItem = new PayModeItem(payMode);
				payModeContainer.addView(payModeItem.itemView);
			}
			//默认选择第一项 
			selectedPayMode = payModeList.get(0);
			// Selection is compared by reference, and the rows hold the same PayMode objects as
			// the list, so the first row shows the selected mark and the others the unselected
			// one.
			refreshPayModeSelection();
		}
	}
	
	/*选中模式*/
	void refreshPayModeSelection() {
		for(PayModeItem item : payModeItems) {
			item.refreshSelection();		
		}
	}
	
	/**
	 * One row per pay mode; tapping it makes its mode the selected one and redraws every row's
	 * mark.
	 */
	class PayModeItem implements View.OnClickListener {
		View itemView;
		PayMode payMode;
		ImageView selectedIcon;
		ImageView payIcon;
		TextView nameView;
		public void refreshSelection() {
			// Identity comparison works because selectedPayMode is only ever set from a PayMode
			// object that a row holds.
			if(this.payMode == selectedPayMode) {
				this.selectedIcon.setImageResource(R.drawable.yzmm_pay_order_paymode_item_yes);
			}
			else {
				this.selectedIcon.setImageResource(R.drawable.yzmm_pay_order_paymode_item_o);
			}
		}
		public PayModeItem(PayMode payMode) {
			super();
			this.payMode = payMode;
			this.itemView = inflater.inflate(R.layout.yzmm_activity_pay_order_paymode_item, null);
			this.itemView.setOnClickListener(this);
			
			this.selectedIcon = (ImageView)itemView.findViewById(R.id.imageViewPaySelected);
			this.payIcon = (ImageView)itemView.findViewById(R.id.imageViewPayIcon);
			this.nameView = (TextView)itemView.findViewById(R.id.textViewPayName);
			bitmapUtils.display(payIcon, payMode.getPayIcon());
			this.nameView.setText(payMode.getPayName());
			payModeItems.add(this);
		}
		@Override
		public void onClick(View v) {
			selectedPayMode = payMode;
			refreshPayModeSelection();
		}
	}
	

    public void findViews() {
    	this.orderNameView = (TextView)findViewById(R.id.textViewOrderName);
    	this.amountView = (TextView)findViewById(R.id.textViewPayAmount);
    	this.payModeContainer = (LinearLayout)findViewById(R.id.viewSelectPayName);
    	this.commitButton = findViewById(R.id.buttonCommitPayInfo);
    }
    
    /**
     * Order matters: bitmapUtils and the views must exist before the order-info reply builds rows,
     * findViews must run before a listener is set on commitButton, and orderId must be read before
     * requestOrderInfo sends it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        bitmapUtils = new BitmapUtils(this, YzmmAppUtils.imageCacheDir);
        
        setContentView(R.layout.yzmm_activity_pay_order);

        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        wxApi.registerApp("YOUR_WX_APP_ID");
        
        registerReceiver(payStatusReceiver, new IntentFilter("net.valtafen.yzmm.ACTION_PAY_STATUS_CHANGED"));
        
        readOrderId();
        
        findViews();
        
        setupCommitButton();
        
        requestOrderInfo();
    }
    
    public void requestOrderInfo() {
		showLoading("查询订单详情...", null);
		QueryOrderInfoReqData data = new QueryOrderInfoReqData();
		data.setOrderId(this.orderId);
		
		BaseReq req = new BaseReq("queryOrderInfo", data);
		RequestManager.getInstance().sendRequest(this, req, this);
	}
    
    @Override
	protected void onResume() {
		super.onResume();
		// The flag is cleared before querying, so one broadcast leads to one status query.
		if(payStatusChanged) {
			payStatusChanged = false;
			requestOrderStatus();
		}
	}
    
    @Override
    protected void onDestroy() {
    	unregisterReceiver(payStatusReceiver);
    	super.onDestroy();
    }
    
	@Override
	public boolean onResponse(BaseResp result) {
		hideWaiting();
		if(result.getKey().equals("queryOrderInfo")) {
			if(result.isOk()) {
				sendMessage(idSlot32, new Object[]{result});
			} else {
				sendMessage(idSlot30, new Object[]{result});
			}
		}
		else if(result.getKey().equals("payOrder")) {
			if(result.isOk()) {
				sendMessage(idSlot51, new Object[]{result});
			} else {
				sendMessage(idSlot50, new Object[]{result});
			}
		} else if(result.getKey().equals("queryOrderStatus")) {
			if (result.isOk()) {
				sendMessage(idSlot27, new Object[] { result });
			} else {
				sendMessage(idSlot26, new Object[] { result });
			}
		}
		return false;
	}
    
    public void setupCommitButton() {
    	bindBackButton();
    	commitButton.setOnClickListener(this);
    }

	@Override
	public void onClick(View view) {
		if(view == commitButton) {
			commitPayment(this.selectedPayMode);
		}
	}

	public void showPaySuccessDialog() {
		new ConfirmDialog(this, "提示", "支付成功！", "确认", new PaySuccessConfirmListener(this), null, null).show();
	}

	/**
	 * Message id for the "请稍后" text in requestOrderStatus, drawn from the same counter as
	 * webPayRequestCode.
	 */
	private static final int KEY_TOAST = defaultValue++;
	PayOrderResp payOrderResult;
	
	/**
	 * Runs after the bank page closes, on resume after a status broadcast, and from the pending
	 * dialog's retry button.
	 */
	public void requestOrderStatus() {
		sendTextMessage("请稍后", KEY_TOAST);
		QueryOrderStatusReqData data = new QueryOrderStatusReqData();
		data.setOrderId(orderId);
		
		BaseReq req = new BaseReq("queryOrderStatus", data);
		RequestManager.getInstance().sendRequest(this, req, this);
	}
	
	@Override
	public void dispatchMessage(int key, Object... args) {
		if(idSlot32 == key) {
			this.orderInfo = (QueryOrderInfoResp)(args[0]);
			hideLoading();
			showOrderInfo();
		}
		else if(idSlot30 == key) {
			this.showLoadError(((BaseResp)(args[0])).getRespMsg(), null);
		}
		else if(idSlot51 == key) {
			// Kept in a field because the success and pending dialog listeners read its
			// callbackUrl when closing.
			this.payOrderResult = (PayOrderResp)(args[0]);
			WxAppPayReq wxPayReq = this.payOrderResult.getWxPayReq();
			// Tried in order: non-empty pay request content goes to Alipay, otherwise a non-empty
			// pay URL opens the bank page, otherwise a WeChat request with a sign is sent; if all
			// are empty nothing happens.
			if(!StringUtils.isEmpty(this.payOrderResult.getPayRequestContent())) {
				startAlipay(this.payOrderResult.getPayRequestContent());
			}
			else if(!StringUtils.isEmpty(this.payOrderResult.getPayUrl())) {
				WebActivity.startForResultWithTitle(this, "正在转至银行页面，请稍后...", this.payOrderResult.getPayUrl(), webPayRequestCode);
			}
			else if(null != wxPayReq && !StringUtils.isEmpty(wxPayReq.getSign())){
				// Each server field is copied one to one into the SDK PayReq before wxApi sends
				// it.
				PayReq req = new PayReq();
				req.appId = wxPayReq.getAppid();
				req.partnerId = wxPayReq.getPartnerid();
				req.prepayId = wxPayReq.getPrepayid();
				req.nonceStr = wxPayReq.getNoncestr();
				req.timeStamp = wxPayReq.getTimestamp();
				req.packageValue = wxPayReq.getPackage();
				req.sign = wxPayReq.getSign();
				wxApi.sendReq(req);
			}
		}
		else if(idSlot54 == key) { //alipay
			com.alipay.sdk.pay.demo.d payResult = new com.alipay.sdk.pay.demo.d((String) args[0]);
			payResult.b();

			String resultStatus = payResult.a();
			// 判断resultStatus 为“9000”则代表支付成功
			if (TextUtils.equals(resultStatus, "9000")) {
				showPaySuccessDialog();
			} else {
				// “8000”代表支付结果还在等待确认
				if (TextUtils.equals(resultStatus, "8000")) {
					sendNoticeMessage("支付结果确认中");
				} else {
					sendNoticeMessage("支付未完成");
				}
			}
		}
		else if(idSlot27 == key) {
			QueryOrderStatusResp retInfo = (QueryOrderStatusResp)(args[0]);
			// 2 shows the success dialog, 0 a cancel notice, and 1 a dialog offering to query
			// again or leave; any other value shows nothing.
			if(retInfo.getPayStatus() == 2) {
				showPaySuccessDialog();
			}
			else if(retInfo.getPayStatus() == 0) {
				sendNoticeMessage("支付取消");
			}
			else if(retInfo.getPayStatus() == 1) {
				new ConfirmDialog(this, "提示", "支付结果正在后台确认中！", "重新查询", new RetryQueryListener(this), "稍后查询", new PayPendingLaterListener(this)).show();
			}
		}
		else if(idSlot26 == key) {
			sendNoticeMessage(((BaseResp)(args[0])).getRespMsg());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode is not checked, so whatever the web page returns leads to a status query.
		if(requestCode == webPayRequestCode) {
			requestOrderStatus();
		}
	}
	
	/**
	 * The Alipay call runs on a new thread, and its outcome reaches dispatchMessage through
	 * sendMessage under idSlot54.
	 */
	public void startAlipay(String payContent) {
		AlipayPayTask payTask = new AlipayPayTask(this, payContent);
		Thread payThread = new Thread(payTask);
		payThread.start();
	}
}
