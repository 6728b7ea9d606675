/*
 * Lets the user create a fee project or change the fee items of an existing one, and the mode
 * depends on whether a jfProjectId extra arrives. In add mode, each item returned by
 * InputFeeItemActivity becomes a FeeItemView row and joins feeItemList, and the whole list goes
 * out in one addJfProject request. Once the server returns an id, later commits go through
 * saveFeeItems. In edit mode the detail is loaded first, and later adds, edits and removals are
 * queued in addFeeItems, editFeeItems and deleteFeeItems, which editJfFeeItems sends and a success
 * clears. onResponse only turns each request key and outcome into a message code, and
 * dispatchMessage does the screen work.
 */
package net.valtafen.yzmm.activity.pay.entry;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.bean.req.AddJfProjectReqData;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.DeleteJfProjectReqData;
import net.valtafen.yzmm.bean.req.EditJfFeeItemsReqData;
import net.valtafen.yzmm.bean.req.GetJfProjectDetailReqData;
import net.valtafen.yzmm.bean.resp.AddJfProjectResp;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.GetJfProjectDetailResp;
import net.valtafen.yzmm.bean.vo.FeeItem;
import net.valtafen.yzmm.dialog.ConfirmDialog;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.ResponseListener;
import net.valtafen.yzmm.util.StringUtils;

/**
 * 功能：添加缴费项目
 * 
 */
public class AddJFProjectActivity extends BaseActivity implements android.view.View.OnClickListener , ResponseListener {

	/**
	 * Each code takes the next value of the inherited static defaultValue counter, so the codes
	 * declared here differ from one another; they are matched by value in onActivityResult and
	 * dispatchMessage.
	 */
	public static final int REQUEST_DETAIL = defaultValue++;
	private static final int defaultAction = defaultValue++;
	private static final int MSG_ADD_FAILED = defaultValue++;
	private static final int MSG_EDIT_SUCCESS = defaultValue++;
	private static final int MSG_EDIT_FAILED = defaultValue++;
	public static final int REQUEST_EDIT_FEE_ITEM = defaultValue++;

	public static final int REQUEST_ADD_FEE_ITEM = defaultValue++;

	private EditText projectNameEdit;
	private Button commitButton;
	private View deleteView;
	private LinearLayout feeItemsLayout;
	private LayoutInflater inflater;
	View addFeeItemView;
	/**
	 * Row whose item the REQUEST_EDIT_FEE_ITEM result overwrites; if it is null when that result
	 * arrives, the result is ignored.
	 */
	FeeItemView currentFeeItemView;

	/**
	 * Null in add mode until addJfProject succeeds and onResponse stores the returned id; from
	 * then on the commit button saves item changes, and new or removed rows are queued as changes.
	 */
	private String jfProjectId;
	/*
	 * jfProjectId为空为添加模式，否则为编辑模式
	 */
	private boolean isAddMode;

	/**
	 * Set only by a successful getJfProjectDetail reply, so it stays null in add mode;
	 * MSG_EDIT_SUCCESS uses it to choose where to go next.
	 */
	private GetJfProjectDetailResp projectDetailResp;
	
	/**
	 * Changes pending since the last successful editJfFeeItems; they hold the same FeeItem objects
	 * the rows display, so later in-place edits to a row's item show here too.
	 */
	private ArrayList<FeeItem> addFeeItems = new ArrayList<FeeItem>();
	private ArrayList<FeeItem> deleteFeeItems = new ArrayList<FeeItem>();
	private ArrayList<FeeItem> editFeeItems = new ArrayList<FeeItem>();
	/**
	 * Every item currently shown as a row, in display order, and null until the first addToList;
	 * it is the full list addJfProject sends and the set checked for duplicate names.
	 */
	private ArrayList<FeeItem> feeItemList;
	
	/**
	 * The reply comes back through onResponse under the key getJfProjectDetail.
	 */
	public void queryJfProjectDetail() {
		showLoading(null, null);
		GetJfProjectDetailReqData data = new GetJfProjectDetailReqData();
		data.setJfProjectId(jfProjectId);
		BaseReq req = new BaseReq("getJfProjectDetail", data);
		RequestManager.getInstance().sendRequest(this, req, this);
	}

	/**
	 * Must run after setContentView and after isAddMode is set. Edit mode locks the name, since
	 * saveFeeItems sends no project name.
	 */
	public void initViews() {
		addFeeItemView = findViewById(R.id.viewAdd);
		deleteView = findViewById(R.id.viewDelete);
		commitButton = (Button) findViewById(R.id.buttonCommitPayInfo);
		projectNameEdit = (EditText) findViewById(R.id.editTextProjectName);
		feeItemsLayout = (LinearLayout) findViewById(R.id.layoutFeeItems);
		
		if (isAddMode) {
			commitButton.setText("下一步");
			projectNameEdit.setEnabled(true);
			deleteView.setVisibility(View.GONE);
		} else {
			commitButton.setText("确认");
			projectNameEdit.setEnabled(false);
			deleteView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * jfProjectId为空，则为添加模式，否则为编辑模式
	 */
	public static void start(Context context, String jfProjectId) {
		// A null jfProjectId makes getStringExtra return null later, which selects add mode.
		Intent intent = new Intent(context, AddJFProjectActivity.class);
		intent.putExtra("jfProjectId", jfProjectId);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yzmm_activity_jf_add_project);
		inflater = LayoutInflater.from(this);

		jfProjectId = getIntent().getStringExtra("jfProjectId");
		// Decided before initViews, which reads it for the labels and the delete view.
		isAddMode = jfProjectId == null;
		// 编辑模式下直接开始加载缴费详情
		if (!isAddMode) {
			queryJfProjectDetail();
		}
		initViews();
		initListeners();
	}


	/**
	 * 保存缴费项
	 */
	public void saveFeeItems() {
		// Sends only the changes queued since the last successful save, plus the project id;
		// nothing checks for empty lists, so a commit with no changes still sends a request.
		sendTextMessage("请稍后", defaultAction);
		EditJfFeeItemsReqData data = new EditJfFeeItemsReqData();
		data.setDeleteFeeItemList(deleteFeeItems);
		data.setAddFeeItemList(addFeeItems);
		data.setEditFeeItemList(editFeeItems);
		data.setJfProjectId(jfProjectId);
		BaseReq req = new BaseReq("editJfFeeItems", data);
		RequestManager.getInstance().sendRequest(this, req, this);
	}
	/**
	 * No duplicate check here; names are checked against feeItemList before this is called.
	 */
	public void addFeeItem(FeeItem feeItem){
		addFeeItems.add(feeItem);
	}
	/**
	 * Items without a server id are skipped, because in edit mode such an item sits in addFeeItems
	 * as this same object and its new values go with the add list. For an id already queued, name
	 * and amount are copied; otherwise it is queued once. For example, editing item 7 twice leaves
	 * one entry with the latest values.
	 */
	public void updateFeeItem(FeeItem feeItem){
		if(feeItem.getItemId()==null){
			return ;
		}
		for(FeeItem feeItem2:editFeeItems){
			if(feeItem.getItemId().equals(feeItem2.getItemId())){
				feeItem2.setItemAmount(feeItem.getItemAmount());
				feeItem2.setItemName(feeItem.getItemName());
				return;
			}
		}
		editFeeItems.add(feeItem);
	}
	/**
	 * 删除某一个缴费项
	 */
	public void removeFeeItem(FeeItem feeItem) {
		
		addFeeItems.remove(feeItem);
		editFeeItems.remove(feeItem);
		if(feeItem.getItemId()!=null){
			deleteFeeItems.add(feeItem);
		}
	}

	/**
	 * Checks a non-blank name, then at least one row; a missing row opens a dialog rather than a
	 * notice.
	 */
	public void submitNewProject() {
		String projectName = getTrimmedText(projectNameEdit);
		if (StringUtils.isBlank(projectName)) {
			sendNoticeMessage("请填写项目名字");
			return;
		}
		if (feeItemList == null || feeItemList.size() <= 0) {
			new ConfirmDialog(this, "提示", "请添加至少一个缴费项目", "马上添加", new ForwardClickListener(
					this), "取消", null).show();
			return;
		}
		
		sendTextMessage("请稍后", defaultAction);
		AddJfProjectReqData data = new AddJfProjectReqData();
		data.setProjectName(projectName);
		data.setFeeItemList(feeItemList);
		BaseReq req = new BaseReq("addJfProject", data);
		RequestManager.getInstance().sendRequest(this, req, this);
	}

	@Override
	public boolean onResponse(BaseResp baseResp) {
		hideWaiting();
		if (baseResp.getKey().equals("addJfProject")) {
			if (baseResp.isOk()) {
				// The cast relies on the addJfProject reply being an AddJfProjectResp.
				AddJfProjectResp jfProjectResp=(AddJfProjectResp)baseResp;
				sendMessage(MSG_ADD_SUCCESS);
				// The new id switches onClick from submitNewProject to saveFeeItems and turns on
				// change tracking in the add and remove paths.
				jfProjectId = jfProjectResp.getJfProjectId();
			} else {
				sendMessage(MSG_ADD_FAILED, baseResp);
			}
		} else if (baseResp.getKey().equals("getJfProjectDetail")) {
			if (baseResp.isOk()) {
				projectDetailResp = (GetJfProjectDetailResp) baseResp;
				sendMessage(MSG_LOAD_SUCCESS);
			} else {
				sendMessage(MSG_LOAD_FAILED, baseResp);
			}
		} else if (baseResp.getKey().equals("editJfFeeItems")) {
			if (baseResp.isOk()) {
				sendMessage(MSG_EDIT_SUCCESS);
			} else {
				sendMessage(MSG_EDIT_FAILED, baseResp);
			}
		} else if (baseResp.getKey().equals("deleteJfProject")) {
			if (baseResp.isOk()) {
				sendMessage(MSG_DELETE_SUCCESS);
			} else {
				sendMessage(MSG_DELETE_FAILED, baseResp);
			}
		}
		return false;
	}

	public void initListeners() {
		bindBackButton();
		commitButton.setOnClickListener(this);
		addFeeItemView.setOnClickListener(this);
		deleteView.setOnClickListener(this);
	}

	/**
	 * Only asks for confirmation; deleteProject builds the request.
	 */
	public void confirmDelete(){
		new ConfirmDialog(this, "提示", "缴费项目删除后不可恢复，是否确认删除?", "删除",
				new AddProjectReloadClickListener(this), "取消", null).show();
	}
	
	/**
	 * 删除整个项目
	 */
	public void deleteProject(){
		// deleteView is hidden until a project exists, so jfProjectId is set by the time this
		// runs.
		sendNoticeMessage("请稍后");
		DeleteJfProjectReqData data = new DeleteJfProjectReqData();
		data.setJfProjectId(jfProjectId);
		BaseReq req = new BaseReq("deleteJfProject", data);
		RequestManager.getInstance().sendRequest(this, req, this);
	}
	@Override
	public void onClick(View v) {
		if (v == commitButton) {
			// Creation happens once; after addJfProject succeeds every commit saves item changes.
			if (isAddMode&&jfProjectId==null) {
				submitNewProject();
			} else {
				saveFeeItems();
			}
		} else if (v == deleteView) {
			confirmDelete();
		}else if (v == addFeeItemView) {
			startActivityForResult(new Intent(this, InputFeeItemActivity.class), REQUEST_ADD_FEE_ITEM);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_ADD_FEE_ITEM) {
			if (resultCode == Activity.RESULT_OK) {
				FeeItem feeItem = new FeeItem();
				feeItem.setItemName((data.getStringExtra("name")));
				feeItem.setItemAmount((data.getStringExtra("amount")));
				if(feeItemList!=null){
					// Names must be unique among current rows by exact equals: adding "A" while a
					// row "A" exists shows a notice and discards the result.
					for(FeeItem oldFeeItem:feeItemList){
						if(oldFeeItem.getItemName().equals(feeItem.getItemName())){
							sendNoticeMessage("不能有重名的缴费项");
							return;
						}
					}
				}
				// addToList also appends the item to feeItemList.
				new FeeItemView().bind(feeItem).addToList();
				// Before the project is created the whole feeItemList is sent with the create
				// request, so no change tracking is needed.
				if(jfProjectId!=null){
					addFeeItem(feeItem);
				}
			}
		} else if (requestCode == REQUEST_EDIT_FEE_ITEM) {
			if (resultCode == Activity.RESULT_OK) {
				// Edits the row's item in place and redraws it; before creation that same object
				// inside feeItemList is what addJfProject sends.
				if(currentFeeItemView!=null){
					currentFeeItemView.feeItem.setItemName(data.getStringExtra("name"));
					currentFeeItemView.feeItem.setItemAmount(data.getStringExtra("amount"));
					currentFeeItemView.refreshView();
					if(!this.isAddMode){
						updateFeeItem(currentFeeItemView.feeItem);
					}
				}
			}
		} else if (requestCode == REQUEST_DETAIL) {
			// JfRecordListActivity is started with this code; RESULT_OK from it replaces this
			// screen with the project detail.
			if (resultCode == Activity.RESULT_OK) {
				JFProjectDetailActivity.start(this, jfProjectId);
				finish();
			}
		}
		
	}
	/**
	 * One row per FeeItem: bind inflates the row, hooks processButton to an ItemMenuClickListener
	 * for this row and shows the values. It must run before refreshView, addToList or
	 * removeFromList, which use the views it sets.
	 */
	class FeeItemView {
		final AddJFProjectActivity activity = AddJFProjectActivity.this;

		private TextView nameText;
		private TextView amountText;
		FeeItem feeItem;
		private Button processButton;
		private View itemView ;
		
		public FeeItemView bind(FeeItem feeItem) {
			itemView = inflater.inflate(R.layout.yzmm_item_jf_feeitem_for_edit, null);
			nameText = (TextView) itemView.findViewById(R.id.textViewFeeItemName);
			amountText = (TextView)itemView.findViewById(R.id.textViewFeeItemAmount);
			processButton = (Button) itemView.findViewById(R.id.buttonProcess);
			processButton.setOnClickListener(new ItemMenuClickListener(this));
			this.feeItem = feeItem;
			refreshView();
			return this;
		}

		public void refreshView() {
			nameText.setText(feeItem.getItemName());
			amountText.setText(StringUtils.parseFee(feeItem.getItemAmount()) + "元");
		}

		public void addToList() {
			feeItemsLayout.addView(itemView);
			// Created lazily here, which is why other readers check it for null.
			if(feeItemList==null){
				feeItemList = new ArrayList<FeeItem>();
			}
			feeItemList.add(feeItem);
		}

		public void removeFromList() {
			feeItemsLayout.removeView(itemView);
			if(feeItemList!=null){
				feeItemList.remove(feeItem);
			}
			// Before the project exists, the row list alone is sent, so no deletion is queued.
			if(jfProjectId!=null){
				removeFeeItem(feeItem);
			}
		}
	}
	@Override
	public void dispatchMessage(int what, Object... params) {
		// The screen stays open after creation; the record list is started for REQUEST_DETAIL, and
		// delete becomes available.
		if(MSG_ADD_SUCCESS==what){
			deleteView.setVisibility(View.VISIBLE);
			JfRecordListActivity.start(AddJFProjectActivity.this, jfProjectId, REQUEST_DETAIL); 
		}else if(MSG_ADD_FAILED==what){
			sendNoticeMessage(((BaseResp)params[0]).getRespMsg());
		}else if(MSG_LOAD_SUCCESS==what){
			fillProjectDetail();
			hideLoading();
		}else if(MSG_LOAD_FAILED==what){
			showLoadError(((BaseResp)params[0]).getRespMsg(), new AddProjectActionClickListener(this));
		}else if(MSG_EDIT_SUCCESS==what){
			// The queues are cleared only on success, so after a failed save the next commit sends
			// them again.
			deleteFeeItems.clear();
			addFeeItems.clear();
			editFeeItems.clear();
			// With no loaded detail (the add flow), no project in it, or a status equal to "-1",
			// this opens the record list as after creation; otherwise it returns RESULT_OK to the
			// caller and closes.
			if(projectDetailResp==null||projectDetailResp.getJfProject()==null||"-1".equals(projectDetailResp.getJfProject().getStatus())){
				JfRecordListActivity.start(AddJFProjectActivity.this, jfProjectId, REQUEST_DETAIL);
			}else{
				this.setResult(Activity.RESULT_OK);
				finish();
			}
		}else if(MSG_EDIT_FAILED==what){
			sendNoticeMessage(((BaseResp)params[0]).getRespMsg());
		}else if(MSG_DELETE_SUCCESS==what){
			sendNoticeMessage("删除成功");
			// RESULT_DELETED, from the base class, tells the caller the project is gone.
			setResult(RESULT_DELETED);
			finish();
		}else if(MSG_DELETE_FAILED==what){
			BaseResp resp=(BaseResp)params[0];
			new ConfirmDialog(this, "提示", resp.getRespMsg(), "确认", null, null, null).show();
		}
	}


	/**
	 * Rows go through addToList, which fills the field feeItemList, shadowed by the local here,
	 * but not addFeeItems, so loaded items are not sent again as new; they keep server ids, so
	 * removing one queues a deletion.
	 */
	private void fillProjectDetail() {
		if (projectDetailResp != null) {
			setEditText(projectNameEdit, projectDetailResp.getJfProject().getProjectName());
			ArrayList<FeeItem> feeItemList = projectDetailResp.getJfProject().getFeeItemList();
			for (FeeItem feeItem : feeItemList) {
				new FeeItemView().bind(feeItem).addToList();
			}
			
		}
	}
}
