/*
 * Displays one payment project, with its fee items and per-class payment totals, and lets the user
 * confirm, delete or edit it. Every onResume, every successful confirm and every RESULT_OK return
 * from the records list calls queryJfProjectDetail. Its reply is stored in detailResp and then
 * drawn by bindDetail, which clears and rebuilds both row layouts. onResponse only sorts replies
 * by key into success and failure messages, and dispatchMessage does the screen work for each. The
 * inner FeeItemView and ClassTotalItem classes each inflate one row, fill it from their bean, and
 * append it to the activity's shared layout and list fields, which also set the row's stripe
 * colour.
 */
package net.valtafen.yzmm.activity.pay.entry;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.ConfirmNewJfProjectReqData;
import net.valtafen.yzmm.bean.req.DeleteJfProjectReqData;
import net.valtafen.yzmm.bean.req.GetJfProjectDetailReqData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.GetJfProjectDetailResp;
import net.valtafen.yzmm.bean.vo.FeeItem;
import net.valtafen.yzmm.bean.vo.JfClassTotal;
import net.valtafen.yzmm.bean.vo.JfProject;
import net.valtafen.yzmm.dialog.ConfirmDialog;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.ResponseListener;
import net.valtafen.yzmm.util.StringUtils;

public class JFProjectDetailActivity extends BaseActivity implements
		OnClickListener, ResponseListener {

	private View commitButton;
	private View deleteView;
	private String jfProjectId;
	private EditText projectNameEdit;
	private LinearLayout feeItemsLayout;
	private Button editFeeItemsButton;
	private Button editRecordsButton;
	private LinearLayout classTotalsLayout;
	private LayoutInflater inflater;
	/**
	 * Each constant takes the next value of the shared defaultValue counter in declaration order,
	 * so these four codes get distinct consecutive values.
	 */
	public static final int REQUEST_CODE_RECORDS = defaultValue++;
	public static final int REQUEST_CODE_DELETE = defaultValue++;
	public static final int REQUEST_CODE_CONFIRM = defaultValue++;
	/**
	 * Set as the result when deletion succeeds, so the launching screen can see that the project
	 * was deleted.
	 */
	static final int resultCodeDeleted = defaultValue++;
	private ArrayList<FeeItem> feeItems;
	private ArrayList<JfClassTotal> classTotals;
	/**
	 * Holds the last successful detail reply; bindDetail reads it, and a failed query leaves it
	 * unchanged.
	 */
	private GetJfProjectDetailResp detailResp;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful return from the records list reloads here; other request codes and
		// result codes are ignored, although onResume still reloads afterwards.
		if (REQUEST_CODE_RECORDS == requestCode && RESULT_OK == resultCode) {
			queryJfProjectDetail();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yzmm_activity_jf_project_detail);
		inflater = LayoutInflater.from(this);
		jfProjectId = getIntent().getStringExtra("jfProjectId");
		initViews();
		initListeners();
	}

	public void queryJfProjectDetail() {
		showLoading(null, null);
		GetJfProjectDetailReqData data = new GetJfProjectDetailReqData();
		data.setJfProjectId(jfProjectId);
		BaseReq req = new BaseReq("getJfProjectDetail", data);
		RequestManager.getInstance().sendRequest(this, req, this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		queryJfProjectDetail();
	}

	public void confirmProject() {
		// On success the detail is queried again, so the status check in bindDetail can then hide
		// the commit button.
		sendTextMessage("请稍后", idSlot7);
		ConfirmNewJfProjectReqData data = new ConfirmNewJfProjectReqData();
		data.setJfProjectId(jfProjectId);
		BaseReq req = new BaseReq("confirmNewJfProject", data);
		RequestManager.getInstance().sendRequest(this, req, this);
	}
	
	public void showDeleteDialog() {
		// The dialog's delete button gets a ProjectDetailEditClickListener bound to this activity,
		// and the cancel button gets no listener.
		ConfirmDialog dialog = new ConfirmDialog(this, "提示", "缴费项目删除后不可恢复，是否确认删除?", "删除", new ProjectDetailEditClickListener(this), "取消", null);
		dialog.show();
	}
	
	public void deleteProject() {
		sendNoticeMessage("请稍后");
		DeleteJfProjectReqData data = new DeleteJfProjectReqData();
		data.setJfProjectId(jfProjectId);
		BaseReq req = new BaseReq("deleteJfProject", data);
		RequestManager.getInstance().sendRequest(this, req, this);
	}

	@Override
	public boolean onResponse(BaseResp resp) {
		hideWaiting();
		if (resp.getKey().equals("confirmNewJfProject")) {
			if (resp.isOk()) {
				sendMessage(idSlot51);
			} else {
				sendMessage(idSlot50, resp);
			}
		} else if (resp.getKey().equals("getJfProjectDetail")) {
			if (resp.isOk()) {
				// Stored before the message is sent because the idSlot27 branch takes no arguments
				// and bindDetail reads this field instead.
				detailResp = (GetJfProjectDetailResp) resp;
				sendMessage(idSlot27);
			} else {
				sendMessage(idSlot26, resp);
			}
		} else if (resp.getKey().equals("deleteJfProject")) {
			if (resp.isOk()) {
				sendMessage(idSlot12);
			} else {
				sendMessage(idSlot11, resp);
			}
		}
		return false;
	}

	public void initListeners() {
		bindBackButton();
		commitButton.setOnClickListener(this);
		deleteView.setOnClickListener(this);
		editRecordsButton.setOnClickListener(this);
		editFeeItemsButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == commitButton) {
			confirmProject();
		} else if (v == deleteView) {
			showDeleteDialog();
		} else if (v == editFeeItemsButton) {
			// The fee-item editor is started without a request code, while the records list is
			// started for a result so that a RESULT_OK return triggers a reload in
			// onActivityResult.
			AddJFProjectActivity.start(this, jfProjectId);
		} else if (v == editRecordsButton) {
			JfRecordListActivity.start(this, jfProjectId, REQUEST_CODE_RECORDS);
		}
	}

	public void initViews() {
		commitButton = findViewById(R.id.buttonCommitPayInfo);
		deleteView = findViewById(R.id.viewDelete);
		projectNameEdit = (EditText) findViewById(R.id.editTextProjectName);
		feeItemsLayout = (LinearLayout) findViewById(R.id.layoutFeeItems);
		editFeeItemsButton = (Button) findViewById(R.id.buttonEditFeeItems);
		editRecordsButton = (Button) findViewById(R.id.buttonEditRecords);
		classTotalsLayout = (LinearLayout) findViewById(R.id.layoutJfClassTotalItems);
	}

	@Override
	public void dispatchMessage(int msgWhat, Object... args) {

		if (idSlot27 == msgWhat) {
			bindDetail();
			hideLoading();
		} else if (idSlot26 == msgWhat) {
			// A failed detail load shows the server message with a reload listener; any rows
			// already drawn stay as they were.
			showLoadError(((BaseResp)args[0]).getRespMsg(), new ProjectDetailReloadClickListener(this));
		} else if (idSlot51 == msgWhat) {
			queryJfProjectDetail();
		} else if (idSlot50 == msgWhat) {
			sendNoticeMessage(((BaseResp)args[0]).getRespMsg());
		} else if (idSlot12 == msgWhat) {
			sendNoticeMessage("删除成功");
			// resultCodeDeleted goes back to the caller, then the screen closes because the
			// project no longer exists.
			setResult(resultCodeDeleted);
			finish();
		} else if (idSlot11 == msgWhat) {
			// A failed delete keeps the screen open and shows the server message in a dialog with
			// a single confirm button.
			BaseResp resp = (BaseResp) args[0];
			ConfirmDialog dialog2 = new ConfirmDialog(this, "提示",
					resp.getRespMsg(), "确认", null, null, null);
			dialog2.show();
		}
	}

	class FeeItemView {

		FeeItem feeItem;
		private View itemView;
		private TextView nameText;
		private TextView amountText;

		public FeeItemView bind(FeeItem feeItem) {
			// The row is inflated with no parent, so it only appears once addToLayout adds it to
			// feeItemsLayout.
			itemView = inflater.inflate(R.layout.yzmm_item_jf_feeitem, null);
			nameText = (TextView) itemView
					.findViewById(R.id.textViewFeeItemName);
			amountText = (TextView) itemView
					.findViewById(R.id.textViewFeeItemAmount);
			this.feeItem = feeItem;
			refreshText();
			return this;
		}

		public void refreshText() {
			nameText.setText(feeItem.getItemName());
			amountText.setText(StringUtils.formatAmount(feeItem.getItemAmount())
					+ "元");
		}

		public void addToLayout() {
			feeItemsLayout.addView(itemView);
			// The list is normally created by bindDetail; the null check covers a row added before
			// that has run.
			if (feeItems == null) {
				feeItems = new ArrayList<FeeItem>();
			}
			feeItems.add(feeItem);
			
			// Alternate row backgrounds
			if (feeItems.size() % 2 == 1) {
				// The count after adding picks the colour: the first row (size 1) gets 0xFFf2f2f2,
				// the second (size 2) gets 0xFFf6f6f6, and so on.
				itemView.setBackgroundColor(0xFFf2f2f2 );
			} else {
				itemView.setBackgroundColor(0xFFf6f6f6 );
			}
			
		}
	}

	class ClassTotalItem implements OnClickListener{

		JfClassTotal classTotal;
		private View itemView;
		private TextView nameText;
		private TextView payCountText;
		private TextView paidCountText;

		public ClassTotalItem bind(JfClassTotal classTotal) {
			itemView = inflater.inflate(R.layout.yzmm_item_jf_class_total, null);
			nameText = (TextView) itemView
					.findViewById(R.id.textViewFeeItemName);
			payCountText = (TextView) itemView
					.findViewById(R.id.textViewPayCount);
			paidCountText = (TextView) itemView
					.findViewById(R.id.textViewPaiedCount);
			this.classTotal = classTotal;
			// The whole row is clickable, and this object is its listener, so a tap knows which
			// class it belongs to.
			itemView.setOnClickListener(this);
			refreshText();
			return this;
		}

		public void refreshText() {
			nameText.setText(classTotal.getClassName());
			payCountText.setText(classTotal.getJfPayCount());
			paidCountText.setText(classTotal.getJfPaiedCount());
		}

		public void addToLayout() {
			classTotalsLayout.addView(itemView);
			if (classTotals == null) {
				classTotals = new ArrayList<JfClassTotal>();
			}
			classTotals.add(classTotal);
			// Uses the same striping as the fee rows but counts separately, so the first class row
			// again starts with 0xFFf2f2f2.
			if (classTotals.size() % 2 == 1) {
				itemView.setBackgroundColor(0xFFf2f2f2 );
			} else {
				itemView.setBackgroundColor(0xFFf6f6f6 );
			}
		}

		@Override
		public void onClick(View v) {
			// Opens the record list for this row's class within the current project.
			JFClassRecordListActivity.start(JFProjectDetailActivity.this, jfProjectId, classTotal.getClassId());
		}
	}

	private void bindDetail() {
		if (detailResp != null) {
			JfProject jfProject = detailResp.getJfProject();
			if (jfProject != null) {
				// Fresh lists and emptied layouts before rebuilding make each reload replace the
				// rows instead of appending duplicates, and the stripes restart from the first
				// colour.
				classTotals = new ArrayList<JfClassTotal>();
				feeItems = new ArrayList<FeeItem>();
				feeItemsLayout.removeAllViews();
				classTotalsLayout.removeAllViews();
				setEditText(projectNameEdit, jfProject.getProjectName());
				
				ArrayList<FeeItem> items = jfProject.getFeeItemList();
				if (items != null) {
					for (FeeItem item : items) {
						new FeeItemView().bind(item).addToLayout();
					}
				}
				
				ArrayList<JfClassTotal> jfClassTotals = jfProject
						.getJfClassList();
				if (jfClassTotals != null) {
					for (JfClassTotal jfClassTotal : jfClassTotals) {
						new ClassTotalItem().bind(jfClassTotal).addToLayout();
					}
				}
				// A project whose status is "0" has its commit button hidden.
				if ("0".equals(detailResp.getJfProject().getStatus())) {
					commitButton.setVisibility(View.GONE);
				}
			}
		}
	}
	
	/**
	 * Entry point: the id becomes the "jfProjectId" extra that onCreate reads.
	 */
	public static void start(Context ctx, String jfProjectId) {
		Intent intent = new Intent(ctx, JFProjectDetailActivity.class);
		intent.putExtra("jfProjectId", jfProjectId);
		ctx.startActivity(intent);
	}

}
