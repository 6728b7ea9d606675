/*
 * Lets the user choose which children belong to a payment project, grouped by class, and sends the
 * additions and removals. onCreate reads the project id and sends queryJfRecordList, and the reply
 * reaches bindData through onResponse and dispatchMessage. Class and record taps come back as
 * adapter message codes handled in dispatchMessage, and the header row toggles all records of the
 * class being shown. The OK button compares each record's selection with whether it already has a
 * payment record and submits editJfRecordList; on success it returns RESULT_OK to the caller of
 * start and closes.
 */
package net.valtafen.yzmm.activity.pay.entry;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.adapter3.JfClassAdapter;
import net.valtafen.yzmm.adapter3.JfRecordSelectAdapter;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.EditJfRecordListReqData;
import net.valtafen.yzmm.bean.req.QueryJfRecordListReqData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.QueryJfRecordListResp;
import net.valtafen.yzmm.bean.vo.JfClassRecord;
import net.valtafen.yzmm.bean.vo.JfRecord;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.ResponseListener;
import net.valtafen.yzmm.util.YzmmAppUtils;

public class JfRecordListActivity extends BaseActivity implements OnClickListener, ResponseListener {
	private static final int defaultListener = defaultValue++;
	private ListView groupListView;
	private ListView listView;
	private QueryJfRecordListResp listResp;
	private JfClassAdapter groupAdapter;
	private JfRecordSelectAdapter recordAdapter;
	private String projectId;
	private View selectAllIndicator;
	private Button okButton;
	/**
	 * Mirrors the header tick; updateSelectAllState keeps it in step with the adapter and
	 * toggleSelectAll flips it.
	 */
	private boolean allSelected = false;
	/**
	 * Both lists are rebuilt on each OK press and sent by submitEdit: payment record ids to delete
	 * and child ids to add.
	 */
	private ArrayList<String> deletedIds;
	private ArrayList<String> addedIds;
	private View headerView;

	public static void start(Activity ac, String projectId, int requestCode) {
		Intent intent = new Intent(ac, JfRecordListActivity.class);
		intent.putExtra("jfProjectId", projectId);
		ac.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yzmm_activity_jf_record_list);
		projectId = getIntent().getStringExtra("jfProjectId");
		findViews();
		bindListeners();
		// The loading view stays up until bindData calls hideLoading or the failure message shows
		// a load error.
		showLoading(null, null);
		queryRecordList();
	}

	public void queryRecordList() {
		QueryJfRecordListReqData reqData = new QueryJfRecordListReqData();
		reqData.setJfProjectId(projectId);
		BaseReq request = new BaseReq("queryJfRecordList", reqData);
		RequestManager.getInstance().sendRequest(this, request, JfRecordListActivity.this);
	}

	public void bindData() {
		if (listResp != null) {
			groupAdapter.setClasses(listResp.getJfClassRecordList());
			if (groupAdapter.getCount() > 0) {
				// The first class starts selected both in the adapter and on the record itself,
				// and the record list shows its records; with no classes, only the class list is
				// refreshed.
				groupAdapter.selectPosition(0);
				JfClassRecord cr = listResp.getJfClassRecordList().get(0);
				cr.setSelected(true);
				recordAdapter.setRecords(cr.getJfRecordList());
				updateSelectAllState();
				recordAdapter.notifyDataSetChanged();
			}
			groupAdapter.notifyDataSetChanged();
			hideLoading();
		}
	}

	@Override
	public void onClick(View v) {
		if (v == okButton) {
			// 确认
			if (listResp != null && listResp.getJfClassRecordList() != null) {
				deletedIds = new ArrayList<String>();
				addedIds = new ArrayList<String>();

				// An id of "0" is treated as no record, like null. A record with id "17" that is
				// no longer selected adds "17" to deletedIds, while a selected record with id "0"
				// or null adds its child id to addedIds; records whose selection matches their
				// state add nothing.
				for (JfClassRecord cr : listResp.getJfClassRecordList()) {
					if (cr != null && cr.getJfRecordList() != null) {
						for (JfRecord jr : cr.getJfRecordList()) {
							// 跳过两个id都为空的记录
							if (jr.getJfRecordId() == null && jr.getChildId() == null) {
								// Records with neither id have nothing to add or delete.
								continue;
							}

							// 已有缴费记录的
							if (jr.getJfRecordId() != null && !"0".equals(jr.getJfRecordId())) {
								// 被删除的
								if (!jr.isSelected()) {
									YzmmAppUtils.writeDebugLog(jr.getChildName() + " 被删除");
									deletedIds.add(jr.getJfRecordId());
								}
							}
							// 没有缴费记录的
							else {
								if (jr.isSelected()) {
									YzmmAppUtils.writeDebugLog(jr.getChildName() + " 新加入");
									addedIds.add(jr.getChildId());
								}
							}
						}
					}
				}
				// Sent even when both lists are empty.
				submitEdit();
			}
		}
		else if(headerView==v){
			toggleSelectAll();
		}
	}

	public void submitEdit() {
		// Shows the waiting text, which hideWaiting clears when the reply comes.
		sendTextMessage(null, defaultListener);
		EditJfRecordListReqData reqData = new EditJfRecordListReqData();
		reqData.setJfProjectId(projectId);
		reqData.setAddJfRecordList(addedIds);
		reqData.setDeleteJfRecordList(deletedIds);
		BaseReq request = new BaseReq("editJfRecordList", reqData);
		RequestManager.getInstance().sendRequest(this, request, JfRecordListActivity.this);
	}

	@Override
	public boolean onResponse(BaseResp baseResp) {
		hideWaiting();
		// The key is checked twice separately, and since the two keys differ, at most one check
		// matches; the reply goes with each message for dispatchMessage to read.
		if ("queryJfRecordList".equals(baseResp.getKey())) {
			if (baseResp.isOk()) {
				sendMessage(idSlot32, baseResp);
			} else {
				sendMessage(idSlot30, baseResp);
			}
		}

		if ("editJfRecordList".equals(baseResp.getKey())) {
			if (baseResp.isOk()) {
				sendMessage(idSlot51, baseResp);
			} else {
				sendMessage(idSlot50, baseResp);
			}
		}
		return false;
	}

	/**
	 * Sets the flag from whether the adapter's current records are all selected and redraws the
	 * header tick; it is called each time the adapter gets a new record list.
	 */
	public void updateSelectAllState() {
		if (recordAdapter.isAllSelected()) {
			allSelected = true;
		} else {
			allSelected = false;
		}
		
		if (allSelected) {
			selectAllIndicator.setBackgroundResource(R.drawable.yzmm_jf_record_selected);
		} else {
			selectAllIndicator.setBackgroundResource(R.drawable.yzmm_jf_record_not_selected);
		}
	}

	/**
	 * Flips the flag, applies it to the records the adapter holds, which were last set from the
	 * shown class's list, and redraws.
	 */
	public void toggleSelectAll() {
		allSelected = !allSelected;
		if (allSelected) {
			selectAllIndicator.setBackgroundResource(R.drawable.yzmm_jf_record_selected);
		} else {
			selectAllIndicator.setBackgroundResource(R.drawable.yzmm_jf_record_not_selected);
		}

		if (allSelected) {
			recordAdapter.selectAll();
		} else {
			recordAdapter.deselectAll();
		}

		recordAdapter.notifyDataSetChanged();
	}

	public void findViews() {
		okButton = (Button) findViewById(R.id.buttonOk);
		listView = (ListView) findViewById(R.id.listView);
		// The header reuses the record row layout as a 全部 row; it is added before setAdapter,
		// which older Android versions require for header views.
		headerView = LayoutInflater.from(this).inflate(R.layout.yzmm_item_jf_record_list, null);
		listView.addHeaderView(headerView);
		TextView titleView = (TextView) headerView.findViewById(R.id.textViewTitle);
		titleView.setText("全部");
		titleView.setTextColor(getResources().getColor(R.color.yzmm_color_main_blue));
		selectAllIndicator = headerView.findViewById(R.id.viewSelected);
		recordAdapter = new JfRecordSelectAdapter(this);
		listView.setAdapter(recordAdapter);

		groupListView = (ListView) findViewById(R.id.listViewGroup);
		groupAdapter = new JfClassAdapter(this);
		groupListView.setAdapter(groupAdapter);
	}

	public void bindListeners() {
		bindBackButton();
		okButton.setOnClickListener(this);
		headerView.setOnClickListener(this);
		
	}

	@Override
	public void dispatchMessage(int what, Object... o) {
		if (what == idSlot32) {
			// o[0] is the reply that onResponse passed with the message.
			listResp = (QueryJfRecordListResp) o[0];
			bindData();
		} else if (what == idSlot30) {
			showLoadError(((BaseResp) o[0]).getRespMsg(),new RecordListRefreshClickListener(this));
		} else if (what == JfClassAdapter.itemClickCode) {
			JfClassRecord selectedClass = (JfClassRecord) o[0];
			// A class tap switches the record list to that class and recomputes the header tick
			// for it.
			groupAdapter.selectClass(selectedClass);
			recordAdapter.setRecords(selectedClass.getJfRecordList());
			updateSelectAllState();
			groupAdapter.notifyDataSetChanged();
			recordAdapter.notifyDataSetChanged();
		} else if (what == JfRecordSelectAdapter.itemClickCode) {
			JfRecord jr = (JfRecord) o[0];
			// Flips the flag on the shared record object, which is what the OK button later reads.
			jr.setSelected(!jr.isSelected());
			recordAdapter.notifyDataSetChanged();
		}
		else if(what==idSlot51){
			// Tells the caller of start that the list changed.
			setResult(RESULT_OK);
			finish();
		}
		else if(what==idSlot50){
			sendNoticeMessage(((BaseResp)o[0]).getRespMsg());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}
