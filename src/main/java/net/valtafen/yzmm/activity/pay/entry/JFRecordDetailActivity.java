/*
 * Shows one payment record's fee items and lets the user change which items are selected and the
 * discount with its note, then send the record back. onCreate reads the record id from the intent
 * and sends queryJfRecordDetail. onResponse stores the reply in detailResp and posts a message,
 * and dispatchMessage then runs fillDetail, which builds one FeeItemHolder row per fee item.
 * Tapping a row flips that item's flag and recomputes the payable total, and the discount is
 * edited in InputFeeItemActivity and comes back through onActivityResult. commitEdit sends
 * editJfRecordDetail, and its reply is shown as a notice.
 */
package net.valtafen.yzmm.activity.pay.entry;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.EditJfRecordDetailReqData;
import net.valtafen.yzmm.bean.req.QueryJfRecordDetailReqData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.QueryJfRecordDetailResp;
import net.valtafen.yzmm.bean.vo.FeeItem;
import net.valtafen.yzmm.dialog.SelectDialog;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.ResponseListener;
import net.valtafen.yzmm.util.StringUtils;

public class JFRecordDetailActivity extends BaseActivity implements OnClickListener, ResponseListener {
	/**
	 * Each constant takes the next value of the inherited defaultValue counter, so the three codes
	 * differ from one another; requestEditBenefit is the request code for the discount editor.
	 */
	private static final int defaultListener = defaultValue++;
	public static final int requestEditItem = defaultValue++;
	public static final int requestEditBenefit = defaultValue++;

	private String jfRecordId;
	TextView statusTextView;
	private FeeItemHolder selectedItemHolder;
	/**
	 * Holds the same FeeItem objects the rows show, in row order; it stays null until addToList
	 * adds the first row, which is why calcTotal and commitEdit check for null.
	 */
	private ArrayList<FeeItem> feeItems;
	private EditText projectNameEdit;
	private View commitButton;
	private LinearLayout feeItemsLayout;
	private LayoutInflater inflater;
	private TextView payAmountView;
	private TextView benefitAmountView;
	private TextView remarkView;
	private View statusView;
	private View addBenefitView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yzmm_activity_jf_record_detail);
		inflater = LayoutInflater.from(this);

		// Set by open(); the query sends it as the key of the record to load.
		jfRecordId = getIntent().getStringExtra("jfRecordId");
		queryDetail();
		bindViews();
		bindListeners();
	}

	public void commitEdit() {
		// 提交修改
		// Does nothing until the detail has loaded and feeItems, which is only created when the
		// first row is added, exists.
		if (detailResp == null || feeItems == null) {
			return;
		}
		// The selected items are gathered only to require at least one; with none, a notice is
		// shown and no request is sent.
		ArrayList<FeeItem> list = new ArrayList<FeeItem>();
		for (FeeItem fi : feeItems) {
			if (fi.getIsSelected() == 1) {
				list.add(fi);
			}
		}

		if (list.size() == 0) {
			sendNoticeMessage("请选择至少一个费用项");
		} else {
			EditJfRecordDetailReqData reqData = new EditJfRecordDetailReqData();
			// The discount amount, remark and status come from detailResp, which onActivityResult
			// updates locally after a discount edit.
			reqData.setBenefitAmount(detailResp.getBenefitAmount());
			reqData.setRemark(detailResp.getRemark());
			reqData.setFeeItemList(feeItems);
			reqData.setStatus(detailResp.getStatus());
			reqData.setJfRecordId(jfRecordId);
			// Shows a waiting text; hideWaiting in onResponse clears it for either reply.
			sendTextMessage("请稍后", defaultListener);
			BaseReq request = new BaseReq("editJfRecordDetail",
					reqData);
			RequestManager.getInstance().sendRequest(this, request,
					JFRecordDetailActivity.this);
		}
	}

	public static void open(Context c, String jfRecordId) {
		Intent i = new Intent(c, JFRecordDetailActivity.class);
		i.putExtra("jfRecordId", jfRecordId);
		c.startActivity(i);
	}

	/**
	 * Reply of the detail query; null until the query succeeds, and the click handlers,
	 * fillDetail, refreshAmounts and calcTotal all check for null before using it.
	 */
	QueryJfRecordDetailResp detailResp;

	@Override
	public boolean onResponse(BaseResp baseResp) {
		// Routes each reply by its request key to a message code, so the view work runs in
		// dispatchMessage; a failed reply is passed along with its message.
		hideWaiting();

		if (baseResp.getKey().equals("editJfRecordDetail")) {
			if (baseResp.isOk()) {
				sendMessage(idSlot51);
			} else {
				sendMessage(idSlot50, baseResp);
			}
		} else if (baseResp.getKey().equals("queryJfRecordDetail")) {
			if (baseResp.isOk()) {
				detailResp = (QueryJfRecordDetailResp) baseResp;
				sendMessage(idSlot27);
			} else {
				sendMessage(idSlot26, baseResp);
			}
		}
		return false;
	}

	@Override
	public void dispatchMessage(int what, Object... o) {
		if (idSlot50 == what) {
			sendNoticeMessage("修改失败");
		} else if (idSlot51 == what) {
			sendNoticeMessage("修改成功");
		}
		// 刷新界面
		else if (idSlot27 == what) {
			fillDetail();
		} else if (idSlot26 == what) {

		}
	}

	private void fillDetail() {
		if (detailResp != null) {
			setEditText(projectNameEdit, detailResp.getProjectName());
			ArrayList<FeeItem> list = detailResp.getFeeItemList();
			statusTextView.setText(detailResp.getStatusLabel());
			// Each item becomes a row appended to feeItemsLayout and to feeItems, so the row order
			// and the list order match.
			for (FeeItem fi : list) {
				new FeeItemHolder().bindItem(fi).addToList();
			}
			refreshAmounts();
			payAmountView.setText(calcTotal() + "元");
		}
	}

	public void refreshAmounts() {
		if (detailResp != null) {
			benefitAmountView.setText(StringUtils.formatAmount(detailResp
					.getBenefitAmount()) + "元");
			payAmountView.setText(calcTotal() + "元");
			// The remark line is hidden when blank and otherwise shows the discount note.
			if (StringUtils.isBlank(detailResp.getRemark())) {
				remarkView.setVisibility(View.GONE);
			} else {
				remarkView.setVisibility(View.VISIBLE);
				remarkView.setText(detailResp.getRemark());
			}
		}
	}

	public void queryDetail() {
		sendTextMessage("请稍后", defaultListener);
		QueryJfRecordDetailReqData reqData = new QueryJfRecordDetailReqData();
		reqData.setJfRecordId(jfRecordId);
		BaseReq request = new BaseReq("queryJfRecordDetail", reqData);
		RequestManager.getInstance().sendRequest(this, request,
				JFRecordDetailActivity.this);
	}

	public void bindViews() {
		// 设置支付状态
		statusView = findViewById(R.id.viewStatus);
		// 添加优惠
		addBenefitView = findViewById(R.id.viewAddBenefit);
		// 优惠
		benefitAmountView = (TextView) findViewById(R.id.textViewBenefitAmount);
		// 应缴费用
		payAmountView = (TextView) findViewById(R.id.textViewPayAmount);
		// 状态
		statusTextView = (TextView) findViewById(R.id.textViewStatus);
		// 缴费备注
		remarkView = (TextView) findViewById(R.id.textViewRemark);
		// 确认提交修改
		commitButton = findViewById(R.id.buttonCommitPayInfo);
		// 项目名称
		projectNameEdit = (EditText) findViewById(R.id.editTextProjectName);
		// 费用项
		feeItemsLayout = (LinearLayout) findViewById(R.id.layoutFeeItems);
	}

	public void bindListeners() {
		bindBackButton();
		commitButton.setOnClickListener(this);
		addBenefitView.setOnClickListener(this);
		statusView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == commitButton) {
			commitEdit();
		} else if (v == addBenefitView) {
			// Passes the current discount note and amount as the name and amount extras; the
			// editor returns the same two extras, which onActivityResult reads.
			if (detailResp != null) {
				Intent i = new Intent(this, InputFeeItemActivity.class);
				i.putExtra("isEditBenefit", true);
				i.putExtra("name", detailResp.getRemark());
				i.putExtra("amount", detailResp.getBenefitAmount());
				startActivityForResult(i, requestEditBenefit);
			}
		}
		// 修改缴费状态
		else if (v == statusView) {
			if (detailResp != null) {
				String[] choices =  new String[]{"待缴费","已缴费","已退款"};
				// The three status labels go to SelectDialog together with a
				// RecordStatusChoiceListener that is given this activity.
				SelectDialog dialog = new SelectDialog(this, "修改缴费状态", choices, new RecordStatusChoiceListener(this));
				dialog.show();
			}
		}
	}

	/**
	 * Owns one inflated row and the FeeItem it shows; a row click changes the item object itself,
	 * so feeItems, calcTotal and the commit all see the new flag.
	 */
	class FeeItemHolder implements OnClickListener {
		FeeItem feeItem;
		private TextView nameView;
		private TextView amountView;
		private View checkView;
		private View rowView;

		public FeeItemHolder bindItem(FeeItem fi) {
			// Inflated with no parent; addToList attaches it to the list layout later.
			rowView = inflater.inflate(R.layout.yzmm_item_jf_feeitem_for_select, null);
			nameView = (TextView) rowView.findViewById(R.id.textViewFeeItemName);
			amountView = (TextView) rowView.findViewById(R.id.textViewFeeItemAmount);
			checkView = rowView.findViewById(R.id.viewSelected);
			feeItem = fi;
			rowView.setOnClickListener(this);
			refreshView();
			return this;
		}

		public void refreshView() {
			nameView.setText(feeItem.getItemName());
			amountView.setText(StringUtils.formatAmount(feeItem.getItemAmount()));
			if (feeItem.getIsSelected() == 1) {
				checkView.setBackgroundResource(R.drawable.yzmm_jf_record_selected);
			} else {
				checkView.setBackgroundResource(R.drawable.yzmm_jf_record_not_selected);
			}
			// bindItem calls this before addToList, so while fillDetail runs the total shown
			// leaves out the row being added until fillDetail sets the total again at the end.
			payAmountView.setText(calcTotal() + "元");
		}

		public void addToList() {
			feeItemsLayout.addView(rowView);
			if (feeItems == null) {
				feeItems = new ArrayList<FeeItem>();
			}
			feeItems.add(feeItem);

			// Uses the parity of the list size after adding: the first row (size 1) gets the first
			// colour and the second row the other, alternating down the list.
			if (feeItems.size() % 2 == 1) {
				rowView.setBackgroundColor(0xFFF2F2F2);
			} else {
				rowView.setBackgroundColor(0xFFF6F6F6);
			}
		}

		@Override
		public void onClick(View v) {
			// The new flag comes from flagFromCount applied to the current one; only a value of 1
			// counts as selected here and in calcTotal.
			feeItem.setIsSelected(JFRecordDetailActivity.flagFromCount(feeItem.getIsSelected()));
			refreshView();
		}

	}

	/**
	 * Adds the amounts of the items whose flag is 1 as whole numbers, subtracts the discount and
	 * formats the result with formatYuan. For example, selected amounts "1500" and "2500" with a
	 * discount of "500" give 3500 before formatting. Amounts must be integer strings, since
	 * Long.parseLong throws on anything else.
	 */
	public String calcTotal() {
		if (feeItems != null) {
			long total = 0;
			for (int i = 0; i < feeItems.size(); i++) {
				if (feeItems.get(i).getIsSelected() == 1) {
					total = total + Long.parseLong(feeItems.get(i).getItemAmount());
				}
			}
			if (detailResp != null && detailResp.getBenefitAmount() != null) {
				total = total - Long.parseLong(detailResp.getBenefitAmount());
			}

			return StringUtils.formatYuan(total);
		} else {
			// With no rows added yet the discount is not applied and plain "0" is returned.
			return "0";
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == requestEditBenefit) {
			if (resultCode == RESULT_OK) {
				// detailResp is set here, because the discount editor is only started after the
				// detail has loaded.
				detailResp.setBenefitAmount(data.getStringExtra("amount"));
				detailResp.setRemark(data.getStringExtra("name"));
				refreshAmounts();
			}
		} else if (requestCode == requestEditItem) {
			if (resultCode == RESULT_OK) {
				if (selectedItemHolder != null) {
					selectedItemHolder.feeItem.setItemName(data.getStringExtra("name"));
					selectedItemHolder.feeItem.setItemAmount(data.getStringExtra("amount"));
					selectedItemHolder.refreshView();
				}
			}
		}
	}
}
