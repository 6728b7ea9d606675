/*
 * Shows VIP purchase options from a queryMyVIPInfo request. When the user buys the checked option,
 * it sends buyVip and opens the payment screen with the returned order id. onResponse picks a
 * message code from the response key, and dispatchMessage acts on it: it fills the option list,
 * reports an error or starts payment. After a successful payment, the confirm dialog updates the
 * saved VIP flag and returns RESULT_OK to the caller before it closes.
 */
package net.valtafen.yzmm.activity.mall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.adapter.mall.VipOptionAdapter;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.activity.base.WebActivity;
import net.valtafen.yzmm.activity.pay.base.OrderPayActivity;
import net.valtafen.yzmm.dialog.ConfirmDialog;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.BuyVipReqData;
import net.valtafen.yzmm.bean.req.QueryMyVipInfoReqData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.BuyVipResp;
import net.valtafen.yzmm.bean.resp.QueryMyVIPInfoResp;
import net.valtafen.yzmm.bean.vo.RechargeOption;
import net.valtafen.yzmm.util.YzmmAppUtils;
import net.valtafen.yzmm.util.Constants;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.SavePrefs;

/**
 * 购买VIP
 */
public class MyVipActivity extends BaseActivity {
	public static int vipRequestCode = defaultValue++; // 请求码

	private TextView promptText; // 提示文字
	private TextView tipsText; // vip提示文字
	private ListView vipListView;
	private Button submitButton;

	/**
	 * Set only from the info reply; until that reply arrives, or if it holds no options, the
	 * submit button does nothing.
	 */
	private List<RechargeOption> vipOptions;
	private VipOptionAdapter vipAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yzmm_activity_mall_myvip);
		initViews();
		initListeners();
		loadData();
	}

	public void initViews() {
		vipListView = (ListView) findViewById(R.id.listViewRecharge);
		promptText = (TextView) findViewById(R.id.textViewRechargeTitle);
		submitButton = (Button) findViewById(R.id.buttonSubmit);
		tipsText = (TextView) findViewById(R.id.textViewTips);
	}

	public void initListeners() {
		bindBackButton();
		submitButton.setOnClickListener(this);
		tipsText.setOnClickListener(this);
	}

	private void loadData() {
		showLoading("玩命加载中", null);
		requestVipInfo();
	}

	private void requestVipInfo() {
		QueryMyVipInfoReqData reqData = new QueryMyVipInfoReqData();
		BaseReq req = new BaseReq("queryMyVIPInfo", reqData);
		RequestManager.getInstance().sendRequest(this, req, this);
	}

	@Override
	public void onClick(View v) {
		if (v == submitButton) {
			if (vipOptions != null && vipOptions.size() > 0) {
				RechargeOption option = null;
				// The first checked option is bought; with none checked a notice is shown and no
				// request is made.
				for (RechargeOption chooseOption : vipOptions) {
					if (chooseOption.isCheckFlag()) {
						option = chooseOption;
						break;
					}
				}
				if (option == null) {
					sendNoticeMessage("请选择充值方案!");
					return;
				}
				// hideWaiting in onResponse dismisses this progress message when the buyVip reply
				// arrives, whether it succeeded or failed.
				sendTextMessage("正在申请购买，请稍等", msgShowProgress);
				requestBuyVip(option.getOptionId());
			}
		}else if (v == tipsText) {
			Intent intent = new Intent(this, WebActivity.class);
			intent.putExtra("url", "http://m.mall.example/gardenwx/summary/summaryIndex?type=0");
			startActivity(intent);
		}
	}

	private void requestBuyVip(String optionId) {
		BuyVipReqData reqData = new BuyVipReqData();
		reqData.setOptionId(optionId);
		BaseReq req = new BaseReq("buyVip", reqData);
		RequestManager.getInstance().sendRequest(this, req, this);
	}

	@Override
	public boolean onResponse(BaseResp resp) {
		// The key tells the info reply apart from the purchase reply, since both come through this
		// one callback.
		if ("queryMyVIPInfo".equals(resp.getKey())) {
			if (resp.isOk()) {
				sendMessage(WHAT_DATA_OK, resp);
			} else {
				sendMessage(WHAT_DATA_FAIL, resp);
			}
		} else if ("buyVip".equals(resp.getKey())) {
			hideWaiting();
			if (resp.isOk()) {
				sendMessage(WHAT_RECHARGE_OK, resp);
			} else {
				sendMessage(WHAT_RECHARGE_FAIL, resp);
			}
		}
		return false;
	}

	@Override
	public void dispatchMessage(int what, Object... args) {
		if (what == WHAT_DATA_OK) {
			hideLoading();
			QueryMyVIPInfoResp resp = (QueryMyVIPInfoResp) args[0];
			promptText.setText(resp.getPromptText());
			vipOptions = resp.getVipOptionList();
			// With no options no adapter is set, so the list stays empty and the prompt text is
			// the only content.
			if (vipOptions != null && vipOptions.size() > 0) {
				vipAdapter = new VipOptionAdapter(this, vipOptions);
				vipListView.setAdapter(vipAdapter);
			}
		} else if (what == WHAT_DATA_FAIL) {
			hideLoading();
			BaseResp resp = (BaseResp) args[0];
			sendNoticeMessage(resp.getRespMsg());
		} else if (what == WHAT_RECHARGE_OK) {
			BuyVipResp resp = (BuyVipResp) args[0];
			// The pay screen is started with REQUEST_CODE_PAY, which onActivityResult matches
			// before it confirms the purchase.
			OrderPayActivity.start2(this, resp.getOrderId(), Constants.REQUEST_CODE_PAY);
		} else if (what == WHAT_RECHARGE_FAIL) {
			BaseResp resp = (BaseResp) args[0];
			new ConfirmDialog(this, "提示", resp.getRespMsg(), "确定", null, null, null).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == Constants.REQUEST_CODE_PAY && resultCode == RESULT_OK) {
			new ConfirmDialog(MyVipActivity.this, "提示", "购买成功", "确定", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The flag is changed in memory before saveGlobalData runs, so the save
					// happens after the new VIP state is set.
					YzmmAppUtils.vipFlag = "1"; // 刷新本地的vip数据
					SavePrefs.saveGlobalData(MyVipActivity.this);
					// RESULT_OK tells the screen that opened this one that the purchase went
					// through.
					MyVipActivity.this.setResult(RESULT_OK);
					finish();
				}
			}, null, null).show();
		}
	}

}
