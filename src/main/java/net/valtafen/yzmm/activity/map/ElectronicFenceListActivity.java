/*
 * Lists the user's fences from the server and opens the edit screen in add mode. The list is
 * queried once on create and again whenever the edit screen returns RESULT_OK for an add or edit
 * request code. Each reply goes from onResponse to dispatchMessage by message id. The adapter is
 * created on the first result and then only updated.
 */
package net.valtafen.yzmm.activity.map;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.List;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.a.FenceListAdapter;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.QueryElectronicFenceListReqData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.QueryElectronicFenceListResp;
import net.valtafen.yzmm.bean.vo.ElectronicFence;
import net.valtafen.yzmm.util.RequestManager;

public class ElectronicFenceListActivity extends BaseActivity {

	private static final int MSG_QUERY_FENCE_LIST_SUCCESS = defaultValue++;
	private static final int MSG_QUERY_FENCE_LIST_FAIL = defaultValue++;

	private LinearLayout addView;
	private ListView fenceListView;
	private List<ElectronicFence> fences;
	private FenceListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yzmm_activity_map_electronic_fence);

		initViews();
		initListeners();
		loadData();
	}

	public void initViews() {
		addView = (LinearLayout) this.findViewById(R.id.viewAdd);
		fenceListView = (ListView) this
				.findViewById(R.id.listViewFenceList);
	}

	public void initListeners() {
		bindBackButton();
		
		addView.setOnClickListener(this);
	}

	private void loadData() {
		// Only the first load shows the progress indicator. Later reloads from onActivityResult do
		// not, although dispatchMessage still calls hideWaiting.
		sendTextMessage(null, MSG_SHOW_PROGRESS);
		queryFenceList();
	}

	@Override
	public void onClick(View v) {
		if (v == addView) {
			ElectronicFenceEditActivity.launchAdd(this);
		}
	}

	private void queryFenceList() {
		QueryElectronicFenceListReqData reqData = new QueryElectronicFenceListReqData();
		BaseReq reqObj = new BaseReq("queryElectronicFenceList", reqData);
		RequestManager.getInstance().sendRequest(this, reqObj, this);
	}

	@Override
	public boolean onResponse(BaseResp response) {
		if ("queryElectronicFenceList".equals(response.getKey())) {
			if (response.isOk()) {
				QueryElectronicFenceListResp r = (QueryElectronicFenceListResp) response;
				sendMessage(MSG_QUERY_FENCE_LIST_SUCCESS, r);
			} else {
				sendMessage(MSG_QUERY_FENCE_LIST_FAIL, response);
			}
		}
		return false;
	}

	@Override
	public void dispatchMessage(int msgId, Object... ls) {
		if (msgId == MSG_QUERY_FENCE_LIST_SUCCESS) {
			hideWaiting();
			QueryElectronicFenceListResp obj = (QueryElectronicFenceListResp) ls[0];
			fences = obj.getElectronicFenceList();
			// The adapter is built once and then given each new list, so the ListView keeps the
			// same adapter across reloads.
			if (adapter == null) {
				adapter = new FenceListAdapter(fences, this);
				fenceListView.setAdapter(adapter);
			} else {
				adapter.setData(fences);
				adapter.notifyDataSetChanged();
			}
		} else if (msgId == MSG_QUERY_FENCE_LIST_FAIL) {
			BaseResp obj = (BaseResp) ls[0];
			hideWaiting();
			sendNoticeMessage("查询失败,原因:" + obj.getRespMsg() + "["
					+ obj.getRespCode() + "]");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Add and edit results are handled the same way. Any other request code or a non-OK result
		// leaves the list as it is.
		if (ElectronicFenceEditActivity.addRequestCode == requestCode) {
			if (resultCode == Activity.RESULT_OK) {
				queryFenceList();
			}
		} else if (ElectronicFenceEditActivity.editRequestCode == requestCode) {
			if (resultCode == Activity.RESULT_OK) {
				queryFenceList();
			}
		}
	}
}
