/*
 * Shows a parent one fee record, chosen by the projectId intent extra, and lets them pay it.
 * onCreate binds the views and then initData loads the detail. onResponse turns the
 * queryJfRecordDetail and confirmJfPay replies into messages, and dispatchMessage handles them. A
 * detail reply fills in the status, the amounts and the item rows. A confirm reply opens
 * OrderPayActivity with the order id, and a successful return from there reloads the detail and
 * then either opens a callback page or shows a success notice.
 */
package net.valtafen.yzmm.activity.pay.parent;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.activity.base.WebActivity;
import net.valtafen.yzmm.activity.pay.base.OrderPayActivity;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.ConfirmJfPayReqData;
import net.valtafen.yzmm.bean.req.QueryJfRecordDetailReqData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.ConfirmJfPayResp;
import net.valtafen.yzmm.bean.resp.QueryJfRecordDetailResp;
import net.valtafen.yzmm.bean.vo.FeeItem;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.StringUtils;
import net.valtafen.yzmm.util.YzmmAppUtils;

/**
 * 家长端-教费缴费详情页
 */
public class ParentPaymentItemDetailActivity extends BaseActivity {
	/**
	 * Each constant takes the next value of the shared defaultValue counter in declaration order,
	 * so the two message codes and the request code all differ from one another.
	 */
	private static final int msgDetailLoaded = defaultValue++;
	private static final int msgPayConfirmed = defaultValue++;
	private static final int requestCodePay = defaultValue++;
	/**
	 * Views filled from the detail response; bound once in findViews before any request is
	 * sent.
	 */
	private TextView feeItemNameView;
	private TextView feeItemAmountView;
	private TextView feeItemStatusView;
	private TextView benefitAmountView;
	private Button payButton;
	private LinearLayout feeItemsLayout;
	private LayoutInflater inflater;

	private String projectId;// 缴费项目id
	/**
	 * Holds the item list from the latest detail reply; FeeItemRow.addRow also appends to it and
	 * reads its size to choose a row shade.
	 */
	private List<FeeItem> feeItems;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yzmm_activity_parent_pay_item_detail);
		// Views must be bound before initData runs, because the reply to the detail request writes
		// into them.
		findViews();
		bindListeners();
		initData();
	}

	public void findViews() {
		payButton = (Button) findViewById(R.id.buttonPay);
		feeItemNameView = (TextView) findViewById(R.id.textViewFeeItemNameValue);
		feeItemAmountView = (TextView) findViewById(R.id.textViewFeeItemAmtValue);
		feeItemStatusView = (TextView) findViewById(R.id.textViewFeeItemStatusValue);
		benefitAmountView = (TextView) findViewById(R.id.textViewBenefitAmt);
		feeItemsLayout = (LinearLayout) findViewById(R.id.layoutFeeItems);
	}

	public void bindListeners() {
		bindBackButton();
		payButton.setOnClickListener(this);
	}

	private void initData() {
		inflater = LayoutInflater.from(this);
		// 获取intent数据
		projectId = this.getIntent().getStringExtra("projectId");
		// projectId must be set before this call, because loadRecordDetail sends it as the record
		// id; a missing extra leaves it null.
		loadRecordDetail();
	}

	@Override
	public void onClick(View v) {
		if (v == payButton) {
			submitPayment();// 提交支付
		}
	}

	@Override
	public boolean onResponse(BaseResp baseResp) {
		// Only the two keys below are handled, and a reply with any other key only hides the
		// waiting indicator; the method returns false in every case.
		hideWaiting();
		String key = baseResp.getKey();
		if ("queryJfRecordDetail".equals(key)) {
			if (baseResp.isOk()) {
				QueryJfRecordDetailResp resp = (QueryJfRecordDetailResp) baseResp;
				sendMessage(msgDetailLoaded, resp);
			} else {
				sendMessage(msgRequestFailed);
			}
		} else if ("confirmJfPay".equals(key)) {
			if (baseResp.isOk()) {
				ConfirmJfPayResp resp = (ConfirmJfPayResp) baseResp;
				sendMessage(msgPayConfirmed, resp);
			} else {
				sendMessage(msgRequestFailed);
			}
		}
		return false;
	}

	@Override
	public void dispatchMessage(int command, Object... params) {
		if (msgDetailLoaded == command) {// 获取缴费详情返回
			hideLoading();
			showRecordDetail((QueryJfRecordDetailResp) params[0]);
		} else if (msgPayConfirmed == command) {// 确认支付返回，开始支付
			hideLoading();
			ConfirmJfPayResp resp = (ConfirmJfPayResp) params[0];
			// The pay screen is started for a result with requestCodePay, so onActivityResult can
			// tell its return apart from others.
			OrderPayActivity.start2(this, resp.getOrderId(), requestCodePay);
		} else if (msgRequestFailed == command) {// 请求失败
			hideLoading();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK return from the pay screen counts; any other result leaves the page as
		// it is.
		if (requestCode == requestCodePay && resultCode == BaseActivity.RESULT_OK) {
			// The reload runs before the callback check, so the status is refreshed whether or not
			// a web page is opened.
			loadRecordDetail();// 刷新缴费项目详情

			if (data != null) {
				String url = data.getStringExtra("callbackUrl");
				// A non-empty callbackUrl opens that page and returns early, so the success notice
				// appears only when no URL comes back.
				if (StringUtils.isEmpty(url) == false) {
					YzmmAppUtils.writeDebugLog("jdoe,url is:" + url);
					WebActivity.startWithUrl(this, url);
					return;
				}
			}
			sendNoticeMessage("缴费成功");
		}
	}

	/**
	 * 显示缴费详情
	 */
	private void showRecordDetail(QueryJfRecordDetailResp resp) {
		feeItemNameView.setText(resp.getProjectName());
		feeItemAmountView.setText(String.valueOf(StringUtils.formatAmount(resp.getPayAmount())) + "元");

		// Status codes map to labels and colours. Codes -1, 1, 2 and 3 hide the pay button, while
		// 0 and any other value, null included, leave it clickable; for example, "2" shows the
		// in-progress label in green with no button.
		String status = resp.getStatus();
		if ("-1".equals(status)) {// 待确认
			feeItemStatusView.setText("待确认");
			feeItemStatusView.setTextColor(getResources().getColor(R.color.fee_item_status_wait));
			payButton.setClickable(false);
			payButton.setVisibility(View.GONE);
		} else if ("0".equals(status)) { // 待缴费
			feeItemStatusView.setText("待缴费");
			feeItemStatusView.setTextColor(getResources().getColor(R.color.fee_item_status_wait));
			payButton.setClickable(true);
		} else if ("1".equals(status)) {// 缴费成功
			feeItemStatusView.setText("已缴费");
			feeItemStatusView.setTextColor(getResources().getColor(R.color.green));
			payButton.setClickable(false);
			payButton.setVisibility(View.GONE);
		} else if ("2".equals(status)) { // 支付中
			feeItemStatusView.setText("支付中");
			feeItemStatusView.setTextColor(getResources().getColor(R.color.green));
			payButton.setClickable(false);
			payButton.setVisibility(View.GONE);
		} else if ("3".equals(status)) { // 已退款
			feeItemStatusView.setText("已退款");
			feeItemStatusView.setTextColor(getResources().getColor(R.color.fee_item_status_back));
			payButton.setClickable(false);
			payButton.setVisibility(View.GONE);
		} else {// 未缴费
			feeItemStatusView.setText("未缴费");
			// An unlisted status uses this fixed ARGB colour instead of a colour resource.
			feeItemStatusView.setTextColor(0xfffd8f58);
			payButton.setClickable(true);
		}
		benefitAmountView.setText(String.valueOf(StringUtils.formatAmount(resp.getBenefitAmount())) + "元");
		feeItems = resp.getFeeItemList();
		// The rows are rebuilt on each call, so a reload after paying shows them once.
		feeItemsLayout.removeAllViews();
		showOperateDialog(feeItems);
	}

	/**
	 * 显示缴费项目明细
	 */
	private void showOperateDialog(List<FeeItem> feeItems) {
		// A null or empty list adds no rows, so the layout that was just cleared stays empty.
		if (feeItems != null && feeItems.size() > 0) {
			// The bound is read once before the loop, so items appended to the list during addRow
			// are not visited.
			int size = feeItems.size();
			for (int index = 0; index < size; index++) {
				// 新增一行
				FeeItem feeItem = feeItems.get(index);
				new FeeItemRow().bindItem(feeItem).addRow();
			}
		}
	}

	/**
	 * 访问接口获取缴费详情
	 */
	private void loadRecordDetail() {
		// Shows the loading state, which dispatchMessage hides when either reply or a failure
		// arrives.
		showLoading(null, null);
		// 创建请求数据
		QueryJfRecordDetailReqData reqData = new QueryJfRecordDetailReqData();
		reqData.setJfRecordId(projectId);
		BaseReq req = new BaseReq("queryJfRecordDetail", reqData);
		RequestManager.getInstance().sendRequest(this, req, this);
	}

	/**
	 * 发起支付
	 */
	private void submitPayment() {
		// Only asks the server to confirm the record; the payment itself starts after the reply,
		// in dispatchMessage.
		showLoading(null, null);
		// 创建请求数据
		ConfirmJfPayReqData reqData = new ConfirmJfPayReqData();
		reqData.setJfRecordId(projectId);// 缴费记录id
		BaseReq req = new BaseReq("confirmJfPay", reqData);
		RequestManager.getInstance().sendRequest(this, req, this);
	}

	/**
	 * 项目明细行对象
	 */
	class FeeItemRow {
		private View rowView;
		private TextView nameView;
		private TextView amountView;
		FeeItem feeItem;

		/**
		 * 绑定缴费项目
		 */
		public FeeItemRow bindItem(FeeItem feeItem) {
			// The row is inflated with a null parent, so it gets a parent only when addRow adds it
			// to the layout.
			rowView = inflater.inflate(R.layout.yzmm_item_jf_feeitem_for_parent, null);
			nameView = (TextView) rowView.findViewById(R.id.textViewFeeItemName);
			amountView = (TextView) rowView.findViewById(R.id.textViewFeeItemAmount);
			this.feeItem = feeItem;
			fillText();
			return this;
		}

		/**
		 * 填充信息
		 */
		public void fillText() {
			nameView.setText(feeItem.getItemName());
			// The item amount is converted to a long and passed to fenToYuan, and the unit suffix
			// is then appended.
			amountView.setText(String.valueOf(StringUtils.fenToYuan(Long.valueOf(feeItem.getItemAmount()).longValue())) + "元");
		}

		/**
		 * 添加至缴费项目明细
		 */
		public void addRow() {
			feeItemsLayout.addView(rowView);
			if (feeItems == null) {
				feeItems = new ArrayList<FeeItem>();
			}
			feeItems.add(feeItem);
			// Each add grows the list by one, so the parity of its size flips from row to row and
			// consecutive rows alternate between two grey shades.
			if (feeItems.size() % 2 == 1) {
				rowView.setBackgroundColor(0xfff2f2f2);
			} else {
				rowView.setBackgroundColor(0xfff6f6f6);
			}
		}
	}
}
