/*
 * Shows a parent's payment form for one notice, loads the school's pay modes, submits the payment
 * and starts one of three payment paths from the reply. onCreate registers a status receiver,
 * reads the intent extras, binds views and listeners, then requests the pay-mode configuration.
 * Each network reply reaches onResponse, which maps its request key and success to a message id
 * for sendMessage, and dispatchMessage then acts on it. The successful pay-info reply is kept in
 * payInfoResp, whose pay id every later status query sends. Status is queried again when the web
 * pay screen returns, or on resume once queryOnResume has been set.
 */
package net.valtafen.yzmm.activity.pay.parent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.activity.base.ShowImageActivity;
import net.valtafen.yzmm.activity.base.WebActivity;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.GetSchoolPayModeConfReqData;
import net.valtafen.yzmm.bean.req.ParentPayInfoReqData;
import net.valtafen.yzmm.bean.req.ParentPayQueryReqData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.GetSchoolPayModeConfResp;
import net.valtafen.yzmm.bean.resp.ParentPayInfoResp;
import net.valtafen.yzmm.bean.resp.ParentPayQueryResp;
import net.valtafen.yzmm.bean.vo.WxAppPayReq;
import net.valtafen.yzmm.dialog.ConfirmDialog;
import net.valtafen.yzmm.dialog.SelectDialog;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.ResponseListener;
import net.valtafen.yzmm.util.StringUtils;
import net.valtafen.yzmm.util.Validator;
import net.valtafen.yzmm.util.YzmmAppUtils;

public class ParentPayInfoActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
	/** 支付线程的结果，dispatchMessage 按 idSlot54 处理 */
	static final int PAY_RESULT = idSlot54;
	private TextView classNameView, childNameView;
	TextView payNameView;
	private EditText payUserNameEdit, payUserMobileEdit;
	private TextView remarkEdit;
	private View commitButton, selectPayNameView;
	private EditText payAmountEdit;
	/**
	 * Filled by dispatchMessage from a successful parentPayInfo reply; queryPayStatus reads the
	 * pay id from it.
	 */
	ParentPayInfoResp payInfoResp;
	private String notifyId;
	private ImageView headImageView;
	private String headImageUrl;
	private ImageView payIconView;
	private IWXAPI wxApi;
	private BitmapUtils bitmapUtils;

	/**
	 * Takes the counter's current value once, at class initialisation, and advances it;
	 * onActivityResult matches the web pay screen's result against this code.
	 */
	private static final int payRequestCode = defaultValue++;;

	/**
	 * Starts the pay-info screen; the notify id and head image URL go in as extras and are read
	 * back by readIntentExtras.
	 */
	public static final void launch(Context c, String notifyId, String headImage) {
		Intent intent = new Intent(c, ParentPayInfoActivity.class);
		intent.putExtra("notifyId", notifyId);
		intent.putExtra("headImage", headImage);

		c.startActivity(intent);

	}

	/**
	 * Either extra is null if the activity was started without launch; showHeadImage skips an
	 * empty URL.
	 */
	public void readIntentExtras() {
		Intent intent = getIntent();
		headImageUrl = intent.getStringExtra("headImage");
		notifyId = intent.getStringExtra("notifyId");
	}

	/**
	 * Runs once in onCreate before the pay-mode reply can arrive, so the prompt shows first, and
	 * again in dispatchMessage when the configuration is stored.
	 */
	private void refreshViews() {
		classNameView.setText(YzmmAppUtils.className + "");
		childNameView.setText(YzmmAppUtils.childName + "");
		if (getPayModeNames() != null) {
			// getPayModeNames builds a new array on each call, so the names are read fresh from
			// payModeConf.
			payNameView.setText(getPayModeNames()[selectedPayModeIndex]);
		} else {
			payNameView.setText("请选择");
		}

		showHeadImage();
		showPayIcon();
	}

	public void showPayIcon() {
		// Nothing is drawn until a non-empty pay-mode list has arrived; the icon follows
		// selectedPayModeIndex.
		if (payModeConf != null && payModeConf.getPayModeList() != null && payModeConf.getPayModeList().size() > 0) {
			bitmapUtils.display(payIconView, payModeConf.getPayModeList().get(selectedPayModeIndex).getPayIcon());
		}

	}

	public void showHeadImage() {
		if (!StringUtils.isEmpty(headImageUrl)) {
			bitmapUtils.display(headImageView, headImageUrl);
		}
	}

	public void bindViews() {
		payIconView = (ImageView) findViewById(R.id.imageViewPayIcon);
		headImageView = (ImageView) findViewById(R.id.imageViewHeadImg);
		classNameView = (TextView) findViewById(R.id.textViewClassName);
		childNameView = (TextView) findViewById(R.id.textViewChildName);
		payNameView = (TextView) findViewById(R.id.textViewPayName);
		payUserNameEdit = (EditText) findViewById(R.id.editTextPayUserName);
		remarkEdit = (EditText) findViewById(R.id.editTextRemark);
		payUserMobileEdit = (EditText) findViewById(R.id.editTextPayUserMobile);
		commitButton = findViewById(R.id.buttonCommitPayInfo);
		selectPayNameView = findViewById(R.id.viewSelectPayName);
		payAmountEdit = (EditText) findViewById(R.id.editTextPayAmount);
	}

	/**
	 * Order matters: extras must be read before refreshViews uses headImageUrl, views bound before
	 * listeners and refresh touch them, and bitmapUtils built before any image is displayed.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yzmm_activity_pay_parentpayinfo);
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
		// Paired with unregisterReceiver in onDestroy; both must stay so the receiver is released
		// with the activity.
		registerReceiver(payStatusReceiver, new IntentFilter("net.valtafen.yzmm.ACTION_PAY_STATUS_CHANGED"));

		bitmapUtils = new BitmapUtils(this, YzmmAppUtils.imageCacheDir);
		bitmapUtils.configDefaultLoadingImage(R.drawable.yzmm_login_icon_default_user);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.yzmm_login_icon_default_user);

		readIntentExtras();
		bindViews();
		bindListeners();

		// The request is asynchronous, so the refreshViews call below still finds payModeConf null
		// and shows the prompt.
		requestPayModeConf();
		refreshViews();
		fillUserInfo();
	}

	/**
	 * One-shot flag: onResume clears it before querying, so each setting triggers a single status
	 * query.
	 */
	boolean queryOnResume = false;
	/**
	 * Built with this activity and registered in onCreate for the pay-status broadcast action.
	 */
	BroadcastReceiver payStatusReceiver = new PayResultReceiver(this);

	@Override
	protected void onResume() {
		super.onResume();
		if (queryOnResume) {
			queryOnResume = false;
			queryPayStatus();
		}
	}

	public void fillUserInfo() {
		payUserNameEdit.setText(YzmmAppUtils.currentUser.getUserName());
		payUserMobileEdit.setText(YzmmAppUtils.loginUserName);
	}

	/**
	 * Index into payModeConf's pay-mode list, shared by refreshViews, showPayIcon and
	 * commitPayInfo; 0 selects the first mode by default.
	 */
	int selectedPayModeIndex = 0;

	public void showPayModeDialog() {
		if (getPayModeNames() != null) {
			// Tapping the selector does nothing until the pay modes have loaded.
			new SelectDialog(this, "请选择支付方式", getPayModeNames(), new PayMethodSelectListener(this)).show();
		}
	}

	/**
	 * Shows the waiting text and asks the server for the status of the last submitted payment; the
	 * reply arrives in onResponse under the key parentPayQuery.
	 */
	public void queryPayStatus() {
		sendTextMessage("请稍后", idSlot7);
		ParentPayQueryReqData reqData = new ParentPayQueryReqData();
		reqData.setPayId(payInfoResp.getPayId());
		BaseReq req = new BaseReq("parentPayQuery", reqData);
		RequestManager.getInstance().sendRequest(this, req, this);
	}

	public GetSchoolPayModeConfResp payModeConf;

	/**
	 * Requests the pay modes configured for YzmmAppUtils.schoolId; success stores them, failure
	 * offers a retry dialog.
	 */
	public void requestPayModeConf() {
		sendTextMessage("请稍后", idSlot7);
		GetSchoolPayModeConfReqData reqData = new GetSchoolPayModeConfReqData();
		reqData.setSchoolId(YzmmAppUtils.schoolId);
		BaseReq req = new BaseReq("getSchoolPayModeConf", reqData);
		RequestManager.getInstance().sendRequest(this, req, this);
	}

	/**
	 * Checks amount, payer name, mobile and pay mode in that order; the first failure shows its
	 * notice and returns before any request is sent.
	 */
	public void commitPayInfo() {
		String payAmount = getTrimmedText(payAmountEdit);
		if (!Validator.isMoneyAmount(payAmount)) {
			sendNoticeMessage("请输入正确的缴费金额");
			return;
		}

		String payUserName = getTrimmedText(payUserNameEdit);
		if (StringUtils.isEmpty(payUserName)) {
			sendNoticeMessage("请输入正确的缴费人姓名");
			return;
		}

		String payUserMobile = getTrimmedText(payUserMobileEdit);
		if (!Validator.isPhoneNumber(payUserMobile)) {
			sendNoticeMessage("请输入正确的缴费手机号码");
			return;
		}
		// This guard makes the pay-mode list used when setting the channel below non-null and
		// non-empty.
		if (getPayModeNames() == null) {
			sendNoticeMessage("请选择支付方式");
			return;
		}

		sendTextMessage("请稍后", idSlot7);
		ParentPayInfoReqData reqData = new ParentPayInfoReqData();
		reqData.setChildId(YzmmAppUtils.childId);
		reqData.setNotifyId(notifyId);
		// The amount goes out as the parsed value turned back into text, not as typed.
		reqData.setPayAmount(StringUtils.parseAmount(payAmount) + "");
		reqData.setPayCnl(payModeConf.getPayModeList().get(selectedPayModeIndex).getPayCnl());
		reqData.setPayUserId(YzmmAppUtils.userId);
		reqData.setPayUserName(payUserName);
		reqData.setPayUserMobile(payUserMobile);
		reqData.setRemark(getTrimmedText(remarkEdit));
		BaseReq req = new BaseReq("parentPayInfo", reqData);
		RequestManager.getInstance().sendRequest(this, req, this);
	}

	/**
	 * Runs the same three field checks as commitPayInfo and returns false after showing the first
	 * failing notice.
	 */
	public boolean validateInput() {
		String payAmount = getTrimmedText(payAmountEdit);
		if (!Validator.isMoneyAmount(payAmount)) {
			sendNoticeMessage("请输入正确的缴费金额");
			return false;
		}

		String payUserName = getTrimmedText(payUserNameEdit);
		if (StringUtils.isEmpty(payUserName)) {
			sendNoticeMessage("请输入正确的缴费人姓名");
			return false;
		}

		String payUserMobile = getTrimmedText(payUserMobileEdit);
		if (!Validator.isPhoneNumber(payUserMobile)) {
			sendNoticeMessage("请输入正确的缴费手机号码");
			return false;
		}
		return true;
	}

	/**
	 * After validation, shows a summary dialog; the confirm button is handed to FirstClickListener
	 * and the back button gets no listener.
	 */
	public void confirmPay() {

		if (!validateInput()) {
			return;
		}

		// Fields are re-read for the summary, so the dialog shows the amount exactly as typed.
		String payAmount = getTrimmedText(payAmountEdit);

		String payUserName = getTrimmedText(payUserNameEdit);

		String payUserMobile = getTrimmedText(payUserMobileEdit);
		new ConfirmDialog(this, "请确认缴费信息", "支付金额: " + payAmount + "元" + "\n缴费人: " + payUserName + "\n缴费号码: " + payUserMobile + "\n",
		        "确认支付", new FirstClickListener(this), "返回修改", null).show();

	}

	/**
	 * Returns null instead of an empty array when no modes are known, and callers treat null as no
	 * selection possible; a list of two modes gives two names in list order.
	 */
	public String[] getPayModeNames() {
		if (payModeConf == null || payModeConf.getPayModeList() == null || payModeConf.getPayModeList().size() == 0) {
			return null;
		} else {
			String[] ret = new String[payModeConf.getPayModeList().size()];
			for (int i = 0; i < ret.length; i++) {
				ret[i] = payModeConf.getPayModeList().get(i).getPayName();
			}
			return ret;
		}
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(payStatusReceiver);
		super.onDestroy();
	}

	/**
	 * Hides the waiting text first, then forwards each known key with a success or failure id;
	 * other keys are ignored and the result is false in every case.
	 */
	@Override
	public boolean onResponse(BaseResp respData) {
		hideWaiting();
		if (respData.getKey().equals("parentPayInfo")) {
			if (respData.isOk()) {
				sendMessage(idSlot51, respData);
			} else {
				sendMessage(idSlot50, respData);
			}
		} else if (respData.getKey().equals("getSchoolPayModeConf")) {
			if (respData.isOk()) {
				sendMessage(idSlot32, respData);
			} else {
				sendMessage(idSlot30, respData);
			}
		} else if (respData.getKey().equals("parentPayQuery")) {
			if (respData.isOk()) {
				sendMessage(idSlot27, respData);
			} else {
				sendMessage(idSlot26, respData);
			}
		}

		return false;
	}

	public void bindListeners() {
		bindBackButton();
		headImageView.setOnClickListener(this);
		commitButton.setOnClickListener(this);
		selectPayNameView.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// Opens the full image from the head URL after stripping its suffix; an empty URL does
		// nothing.
		if (v == headImageView) {
			if (!StringUtils.isEmpty(headImageUrl)) {
				ShowImageActivity.startSingle(this, YzmmAppUtils.stripImageSuffix(headImageUrl));
			}
		} else if (v == commitButton) {
			confirmPay();
		} else if (v == selectPayNameView) {
			showPayModeDialog();
		}
	}

	/**
	 * Offers a retry through SecondClickListener or an exit through FinishClickListener.
	 */
	public void showQueryFailedDialog() {
		new ConfirmDialog(this, "查询失败", "查询缴费配置信息失败，请重试！", "确认重试", new SecondClickListener(this), "取消支付", new FinishClickListener(this)).show();
	}

	/**
	 * The amount is read from the edit text at the moment the dialog opens.
	 */
	public void showPaySuccessDialog() {
		String payAmount = getTrimmedText(payAmountEdit);
		new ConfirmDialog(this, "提示", "您已成功缴费" + payAmount + "元", "确认", new CloseResultClickListener(this), null, null).show();
	}

	@Override
	public void dispatchMessage(int what, Object... args) {
		if (idSlot32 == what) {
			// Store the configuration before refreshing so the name label and icon pick it up.
			payModeConf = ((GetSchoolPayModeConfResp) args[0]);
			refreshViews();
		} else if (idSlot30 == what) {
			showQueryFailedDialog();
		} else if (idSlot51 == what) {
			payInfoResp = ((ParentPayInfoResp) args[0]);
			YzmmAppUtils.writeDebugLog("parentPayInfoResp=" + payInfoResp);
			WxAppPayReq wxPayReq = payInfoResp.getWxPayReq();

			// Paths are tried in priority order: request content on a background thread, then the
			// pay URL in a web screen, then a signed app pay request; when none applies nothing
			// starts.
			if (!StringUtils.isEmpty(payInfoResp.getPayRequestContent())) {
				startPayRequest(payInfoResp.getPayRequestContent());
			} else if (!StringUtils.isEmpty(payInfoResp.getPayUrl())) {
				// The web screen's result returns to onActivityResult, which then queries the
				// payment status.
				WebActivity.startForResultWithTitle(this, "正在转至银行页面，请稍后...", payInfoResp.getPayUrl(), payRequestCode);
			} else if (wxPayReq != null && !StringUtils.isEmpty(wxPayReq.getSign())) {
				// Each field of the server's pay request is copied onto the SDK's PayReq before it
				// is sent.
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

		} else if (idSlot54 == what) {
			// args[0] is the raw result string posted under PAY_RESULT; the status read from it
			// picks the branch below.
			com.alipay.sdk.pay.demo.d payResult = new com.alipay.sdk.pay.demo.d((String) args[0]);
			payResult.b();

			String resultStatus = payResult.a();

			// resultStatus 为“9000”代表支付成功
			if (TextUtils.equals(resultStatus, "9000")) {
				showPaySuccessDialog();
			} else {
				// “8000” 代表支付结果还在等待确认
				if (TextUtils.equals(resultStatus, "8000")) {
					sendNoticeMessage("支付结果确认中");
				} else {
					// 其他值判断为支付失败
					sendNoticeMessage("支付失败");
				}
			}
		} else if (idSlot27 == what) {
			ParentPayQueryResp resp = ((ParentPayQueryResp) args[0]);
			// 1 shows success, 3 cancellation and 2 a pending dialog that can query again; any
			// other status shows nothing.
			if (resp.getPayStatus() == 1) {
				showPaySuccessDialog();
			} else if (resp.getPayStatus() == 3) {
				sendNoticeMessage("支付取消");
			} else if (resp.getPayStatus() == 2) {
				new ConfirmDialog(this, "提示", "支付结果正在后台确认中，请稍后...", "重新查询", new ParentPayInfoClickListener(this), "稍后查询",
				        new ParentPayInfoFinishListener(this)).show();
			}
		} else if (idSlot26 == what) {
			// A failed query shows the server's own response message.
			sendNoticeMessage(((BaseResp) args[0]).getRespMsg());
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result code, cancel included, triggers a query, because the outcome is taken from
		// the server rather than the web screen.
		if (requestCode == payRequestCode) {
			queryPayStatus();
		}
	}

	/**
	 * Each call starts a new thread for the given request content, keeping the work off the UI
	 * thread.
	 */
	public void startPayRequest(String payInfo) {
		PayTaskRunnable payRunnable = new PayTaskRunnable(this, payInfo);
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}
}
