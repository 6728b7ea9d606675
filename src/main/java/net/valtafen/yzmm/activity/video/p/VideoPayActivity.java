/*
 * Lets the user pick one cloud video recharge option, request a purchase order for it, and pass
 * that order to the payment screen. start() launches it for a result, carrying a camera info
 * response in the intent. initData reads that response to fill the title and option list, and
 * closes the screen if the response is absent. On submit, the first checked option is sent as a
 * "buyCamera" request. onResponse posts MSG_SUCCESS or MSG_FAILURE with the response: success
 * opens the order payment screen, and failure shows the server message. When payment returns OK, a
 * confirmation dialog sets this screen's result to OK and closes it.
 */
package net.valtafen.yzmm.activity.video.p;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.adapter.mall.RechargeOptionAdapter;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.activity.pay.base.OrderPayActivity;
import net.valtafen.yzmm.dialog.ConfirmDialog;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.BuyCameraReqData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.BuyCameraResp;
import net.valtafen.yzmm.bean.resp.QueryMyCameraInfoResp;
import net.valtafen.yzmm.bean.vo.RechargeOption;
import net.valtafen.yzmm.util.Constants;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.StringUtils;

public class VideoPayActivity extends BaseActivity {

	/**
	 * Request code used by start(), taken from the inherited defaultValue counter when the class
	 * is initialized, so callers must compare against this field rather than a literal.
	 */
	public static int requestCode = defaultValue++;

	/**
	 * Extra key under which start() stores the camera info response and initData reads it back.
	 */
	public static String intentParentStatusFlag = "INTENT_PARENT_STATUS_FLAG";

	private static final int MSG_FAILURE = defaultValue++;
	/**
	 * Matched in onActivityResult. It is the same constant passed to OrderPayActivity.start2 as
	 * the pay source.
	 */
	private static final int REQUEST_PAY_ORDER = Constants.PAY_SOURCE_VIDEO;

	public static final void start(Activity activity, QueryMyCameraInfoResp cameraInfoResp) {

		Intent intent = new Intent(activity, VideoPayActivity.class);
		intent.putExtra(intentParentStatusFlag, cameraInfoResp);
		activity.startActivityForResult(intent, requestCode);
	}

	private TextView titleText;
	private ListView rechargeList;
	private Button submitButton;

	private List<RechargeOption> payOptions;
	private RechargeOptionAdapter adapter;
	private QueryMyCameraInfoResp cameraInfoResp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yzmm_activity_video_pay);

		// Views must be looked up before listeners are bound and data is written into them.
		initViews();
		bindListeners();
		initData();
	}

	public void initViews() {
		this.rechargeList = (ListView) findViewById(R.id.listViewRecharge);
		this.titleText = (TextView) findViewById(R.id.textViewRechargeTitle);
		this.submitButton = (Button) findViewById(R.id.buttonSubmit);
	}

	public void bindListeners() {
		this.bindBackButton();
		this.submitButton.setOnClickListener(this);
	}

	private void initData() {

		cameraInfoResp = (QueryMyCameraInfoResp) getIntent().getSerializableExtra(intentParentStatusFlag);

		if (cameraInfoResp != null) {
			String rechargetTitle = cameraInfoResp.getPromptText();
			if (StringUtils.isEmpty(rechargetTitle)) {
				// Fallback title used when the server response carries no prompt text.
				rechargetTitle = "您目前正常使用云视频功能，随时可以选择进行续费";
			}

			titleText.setText(rechargetTitle);
			// onClick scans this list for the checked flag, so it has to come from the same getter
			// that feeds the adapter.
			payOptions = cameraInfoResp.getPayOptionList();
			adapter = new RechargeOptionAdapter(this, cameraInfoResp.getPayOptionList());
			rechargeList.setAdapter(adapter);
		} else {
			// Without the camera info there is nothing to offer, so the user is told and the
			// screen closes.
			sendNoticeMessage("信息缺失，请重新选择");
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		if (v == this.submitButton) {
			// With a null or empty option list, a submit click does nothing and shows no notice.
			if (payOptions != null && payOptions.size() > 0) {
				RechargeOption checkedOption = null;
				// The first checked option wins. For example, with A unchecked and both B and C
				// checked, B is bought.
				for (RechargeOption option : payOptions) {
					if (option.isCheckFlag()) {
						checkedOption = option;
						break;
					}
				}
				if (checkedOption != null) {
					this.sendTextMessage("正在申请购买，请稍等", MSG_SHOW_PROGRESS);
					this.requestBuy(checkedOption.getOptionId());
				} else {
					this.sendNoticeMessage("请选择充值方案!");
				}
			}
		}

	}

	private void requestBuy(String optionId) {

		sendTextMessage("玩命加载中", MSG_SHOW_PROGRESS);
		BuyCameraReqData data = new BuyCameraReqData();
		data.setOptionId(optionId);
		// The key "buyCamera" is what onResponse matches to recognise the reply.
		BaseReq req = new BaseReq("buyCamera", data);
		RequestManager.getInstance().sendRequest(this, req, this);
	}

	@Override
	public boolean onResponse(BaseResp resp) {
		// Responses with other keys are ignored, and false is returned in every case.
		if ("buyCamera".equals(resp.getKey())) {
			hideWaiting();
			if (resp.isOk()) {
				sendMessage(MSG_SUCCESS, new Object[]{resp});
			} else {
				sendMessage(MSG_FAILURE, new Object[]{resp});
			}
		}
		return false;
	}

	@Override
	public void dispatchMessage(int what, Object... obj) {
		if (what == MSG_SUCCESS) {
			// Assumes every successful "buyCamera" response is a BuyCameraResp carrying the new
			// order id.
			BuyCameraResp buyResp = (BuyCameraResp) obj[0];
			OrderPayActivity.start2(this, buyResp.getOrderId(), Constants.PAY_SOURCE_VIDEO);
		} else if (what == MSG_FAILURE) {
			BaseResp resp = (BaseResp) obj[0];
			// Shows the server's message with a single confirm button and no click handling.
			new ConfirmDialog(this, "提示", resp.getRespMsg(), "确定", null, null, null).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Both the request code and RESULT_OK are required, so a cancelled or failed payment
		// leaves this screen open.
		if (requestCode == REQUEST_PAY_ORDER && resultCode == RESULT_OK) {
			ConfirmDialog dialog = new ConfirmDialog(this, "提示", "购买成功", "确定", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Reports success to whichever activity called start().
					setResult(RESULT_OK);
					finish();
				}
			}, null, null);
			dialog.show();
		}
	}

}
