/*
 * Shows the user's coin balance and the recharge options that come back from one queryMyBalance
 * request. It turns the checked option into a balanceRechargeReq order and passes the returned
 * order id to the payment screen. onResponse picks a message code from the response key, and
 * dispatchMessage acts on that code: it updates the views, opens payment or shows the error. The
 * options list is filled in dispatchMessage and read in onClick, so buying does nothing until the
 * balance reply has arrived. A successful payment result shows a dialog whose button closes the
 * screen.
 */
package net.valtafen.yzmm.activity.mall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.adapter.mall.RechargeOptionAdapter;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.activity.base.WebActivity;
import net.valtafen.yzmm.activity.pay.base.OrderPayActivity;
import net.valtafen.yzmm.dialog.ConfirmDialog;
import net.valtafen.yzmm.bean.req.BalanceRechargeReqReqData;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.QueryMyBalanceReqData;
import net.valtafen.yzmm.bean.resp.BalanceRechargeReqResp;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.QueryMyBalanceResp;
import net.valtafen.yzmm.bean.vo.RechargeOption;
import net.valtafen.yzmm.util.Constants;
import net.valtafen.yzmm.util.RequestManager;

public class MyCoinActivity extends BaseActivity {

	private RelativeLayout coinTitleLayout; // 蚂币面板的bg
	private TextView whatIsCoinText;
	private TextView balanceText; // 账户余额
	private ListView coinListView;
	private Button submitButton; // 购买蚂币

	/**
	 * Set only from the balance reply and null until then; onClick ignores the submit button while
	 * this list is null or empty.
	 */
	private List<RechargeOption> rechargeOptions;
	private RechargeOptionAdapter optionAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yzmm_activity_mall_mycoin);
		initViews();
		initListeners();
		initLayout();
	}

	public void initViews() {
		coinTitleLayout = (RelativeLayout) findViewById(R.id.relativeLayoutCoinTitle);
		balanceText = (TextView) findViewById(R.id.textViewBalance);
		coinListView = (ListView) findViewById(R.id.listViewMyCoin);
		submitButton = (Button) findViewById(R.id.buttonSubmit);
		whatIsCoinText = (TextView) findViewById(R.id.textViewWhatIsCoin);
	}

	public void initListeners() {
		bindBackButton();
		submitButton.setOnClickListener(this);
		whatIsCoinText.setOnClickListener(this);
	}

	private void initLayout() {
		// 按比例显示图片
		RelativeLayout.LayoutParams itemParams = (RelativeLayout.LayoutParams) coinTitleLayout.getLayoutParams();
		// Keeps the title panel at a fixed width-to-height ratio of 1.93: a screen width of 1080
		// px gives a height of 559 px, because the int cast drops the fraction.
		itemParams.height = (int) (getScreenWidth() / 1.93);
		coinTitleLayout.setLayoutParams(itemParams);

		/* load data */
		showLoading("玩命加载中", null);
		// The loading indicator shown here is hidden in dispatchMessage on both the success reply
		// and the failure reply.
		requestBalance();
	}

	private void requestBalance() {
		QueryMyBalanceReqData reqData = new QueryMyBalanceReqData();
		BaseReq req = new BaseReq("queryMyBalance", reqData);
		RequestManager.getInstance().sendRequest(this, req, this);
	}

	@Override
	public void onClick(View v) {
		if (v == submitButton) {
			// The first option with its check flag set is bought; with none checked the user gets
			// a notice and no request is sent.
			if (rechargeOptions != null && rechargeOptions.size() > 0) {
				RechargeOption option = null;
				for (RechargeOption chooseOption : rechargeOptions) {
					if (chooseOption.isCheckFlag()) {
						option = chooseOption;
						break;
					}
				}
				if (option == null) {
					sendNoticeMessage("请选择充值方案!");
					return;
				}
				// hideWaiting in onResponse dismisses this progress message once the
				// balanceRechargeReq reply comes back, whether it succeeded or failed.
				sendTextMessage("正在申请购买，请稍等", msgShowProgress);
				requestRecharge(option.getOptionId());
			}
		} else if (v == whatIsCoinText) {
			Intent intent = new Intent(this, WebActivity.class);
			intent.putExtra("url", "http://m.mall.example/gardenwx/summary/summaryIndex?type=1");
			startActivity(intent);
		}
	}

	private void requestRecharge(String optionId) {
		BalanceRechargeReqReqData reqData = new BalanceRechargeReqReqData();
		reqData.setOptionId(optionId);
		BaseReq req = new BaseReq("balanceRechargeReq", reqData);
		RequestManager.getInstance().sendRequest(this, req, this);
	}

	@Override
	public boolean onResponse(BaseResp resp) {
		// Both requests share this callback, so the response key decides which pair of message
		// codes is sent.
		if ("queryMyBalance".equals(resp.getKey())) {
			if (resp.isOk()) {
				sendMessage(WHAT_DATA_OK, resp);
			} else {
				sendMessage(WHAT_DATA_FAIL, resp);
			}
		} else if ("balanceRechargeReq".equals(resp.getKey())) {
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
			// The success code is sent only for a queryMyBalance reply, which is why this cast to
			// QueryMyBalanceResp holds.
			QueryMyBalanceResp resp = (QueryMyBalanceResp) args[0];
			balanceText.setText(resp.getBalance());

			rechargeOptions = resp.getRechargeOptionList();
			if (rechargeOptions != null && rechargeOptions.size() > 0) {
				optionAdapter = new RechargeOptionAdapter(this, rechargeOptions);
				coinListView.setAdapter(optionAdapter);
				// Called after setAdapter because setListViewHeight reads the adapter back from
				// the list.
				setListViewHeight(coinListView);
				submitButton.setClickable(true);
			} else {
				// With no options the submit button stops taking clicks.
				submitButton.setClickable(false);
			}
		} else if (what == WHAT_RECHARGE_OK) {
			BalanceRechargeReqResp resp = (BalanceRechargeReqResp) args[0];
			// The pay screen is started with REQUEST_CODE_PAY, the code onActivityResult checks
			// before it shows the success dialog.
			OrderPayActivity.start2(this, resp.getOrderId(), Constants.REQUEST_CODE_PAY);
		} else if (what == WHAT_DATA_FAIL) {
			hideLoading();
			BaseResp resp = (BaseResp) args[0];
			sendNoticeMessage(resp.getRespMsg());
		} else if (what == WHAT_RECHARGE_FAIL) {
			BaseResp resp = (BaseResp) args[0];
			new ConfirmDialog(this, "提示", resp.getRespMsg(), "确定", null, null, null).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == Constants.REQUEST_CODE_PAY && resultCode == RESULT_OK) {
			new ConfirmDialog(MyCoinActivity.this, "提示", "充值成功", "确定", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			}, null, null).show();
		}
	}

	/**
	 * Sets the list's height to the sum of every row's measured height plus one divider per row,
	 * so all rows show at once; three rows of 100 px with 2 px dividers give 306 px. Each row is
	 * built fresh from the adapter with no recycled view.
	 */
	private void setListViewHeight(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View listItem = adapter.getView(i, null, listView);
			listItem.measure(0, 0);
			// getMeasuredHeight() is already in pixels, so it is added as it is.
			totalHeight += listItem.getMeasuredHeight();
			totalHeight += listView.getDividerHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight;
		listView.setLayoutParams(params);
	}
}
