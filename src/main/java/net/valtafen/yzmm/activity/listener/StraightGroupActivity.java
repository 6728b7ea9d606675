/*
 * Pages through message groups fetched with "queryStraightGroup", five per page, in a
 * pull-to-refresh list, and opens a group's message list on tap. onCreate starts a refresh on the
 * list, and the list's refresh listener receives this activity. loadPage chooses a callback by
 * page number. Results come back to dispatchMessage as MSG_LOAD_SUCCESS or MSG_LOAD_FAILED, with a
 * refresh flag as the first argument.
 */
package net.valtafen.yzmm.activity.listener;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.adapter.MessageGroupAdapter;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.QueryStraightGroupReqData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.QueryStraightGroupResp;
import net.valtafen.yzmm.bean.vo.MessageGroup;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.ResponseListener;
import net.valtafen.yzmm.util.YzmmAppUtils;
import net.valtafen.yzmm.view.MyListView;

public class StraightGroupActivity extends BaseActivity implements View.OnClickListener,
		ResponseListener {
	MyListView listView;

	private MessageGroupAdapter adapter;
	/**
	 * Sent as the page count of every request.
	 */
	private int pageSize = 5;
	int currentPage = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yzmm_activity_yz_ztyz);
		findViews();
		bindListeners();
		listView.startRefresh();
	}

	public void loadPage(int pageNo) {
		QueryStraightGroupReqData reqData = new QueryStraightGroupReqData();
		reqData.setSchoolId(YzmmAppUtils.schoolId);
		reqData.setUserType(YzmmAppUtils.currentUser.getUserType());
		reqData.setPageCount(pageSize);
		reqData.setPageNo(pageNo);

		// the first page replaces the list, later pages are appended
		ResponseListener listener;
		// Page 1 replaces the list through the refresh callback, while page 2 or later goes to the
		// load-more callback and is appended.
		if (pageNo == 1) {
			listener = new StraightGroupRefreshCallback(this);
		} else {
			listener = new StraightGroupLoadMoreCallback(this);
		}
		BaseReq req = new BaseReq("queryStraightGroup", reqData);
		RequestManager.getInstance().sendRequest(this, req, listener);
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * loadPage passes its own callbacks rather than this activity, so the list's messages come
	 * from those callbacks.
	 */
	@Override
	public boolean onResponse(BaseResp response) {
		if (response.isOk()) {
			QueryStraightGroupResp resp = (QueryStraightGroupResp) response;
			this.sendMessage(MSG_REQUEST_OK, resp);
		} else {

			sendNoticeMessage(response.getRespMsg());
		}
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public void findViews() {
		this.listView = (MyListView) findViewById(R.id.listView);
		this.adapter = new MessageGroupAdapter(this);
		this.listView.setAdapter(adapter);
	}

	public void bindListeners() {
		bindBackButton();
		this.listView.setOnRefreshListener(new StraightGroupRefreshListener(this));

	}

	@Override
	public void dispatchMessage(int what, Object... arg) {
		if (what == MSG_LOAD_SUCCESS) {
			// arg[0] tells whether the reply answers a refresh, and arg[1] carries the response.
			boolean isRefresh = (Boolean) arg[0];
			QueryStraightGroupResp resp = (QueryStraightGroupResp) arg[1];
			if (isRefresh) {
				this.adapter.setMessageGroups(resp.getMsgGroupList());
				this.listView.stopRefresh();
			} else {
				// Later pages are appended to the adapter's current list, so earlier pages stay in
				// place.
				this.adapter.getMessageGroups().addAll(resp.getMsgGroupList());
				this.listView.stopLoadMore();
			}
			this.adapter.notifyDataSetChanged();
		} else if (what == MSG_LOAD_FAILED) {
			boolean isRefresh = (Boolean) arg[0];
			// The indicator for the request that failed is stopped, so the list does not stay in
			// its loading state.
			if (isRefresh) {
				this.listView.stopRefresh();
			} else {
				this.listView.stopLoadMore();
			}
		} else if (what == MessageGroupAdapter.ACTION_MESSAGE_GROUP_CLICK) {
			MessageGroup messageGroup = (MessageGroup) arg[0];
			Intent intent = new Intent(StraightGroupActivity.this, MessageListActivity.class);
			// The group is passed as a JSON string under "messageGroup".
			intent.putExtra("messageGroup", JSON.toJSONString(messageGroup));
			startActivity(intent);
		}
	}
}
