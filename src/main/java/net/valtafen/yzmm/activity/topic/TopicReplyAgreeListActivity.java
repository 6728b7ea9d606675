/*
 * Shows, as a paged list, the users who agreed with one topic reply, taking the reply id from the
 * launching intent's "id" extra. requestAgreeList sends a "queryTopicReplyAgree" request.
 * onResponse turns the answer into a message, and dispatchMessage applies it. requestMaxId, set
 * for each request, tells the handler whether to replace the list or append to it.
 */
package net.valtafen.yzmm.activity.topic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.acc.AccUserinfoActivity;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.adapter4.UserInfoAdapter;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.QueryTopicReplyAgreeReqData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.QueryTopicReplyAgreeResp;
import net.valtafen.yzmm.bean.vo.UserInfo;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.ResponseListener;
import net.valtafen.yzmm.view.MyListView;

public class TopicReplyAgreeListActivity extends BaseActivity implements View.OnClickListener, ResponseListener{
	private UserInfoAdapter adapter;
	MyListView listView;
	private long replyId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yzmm_activity_agree_list);
		initViews();
		setListeners();
		// Read after the refresh listener is set but before startRefresh, so a request begun by
		// that refresh already carries the passed reply id. A missing extra leaves 0.
		replyId = getIntent().getLongExtra("id", 0);
		listView.startRefresh();
		
	}
	
	public void initViews(){
		adapter = new UserInfoAdapter(this);
		listView  = (MyListView)findViewById(R.id.listView);
		listView.setAdapter(adapter);
	}

	long nextMaxId;

	public void requestAgreeList(long maxId) {
		// Kept so the answer can be matched to its kind: 0 means a fresh first page, and any other
		// value means a further page.
		this.requestMaxId = maxId;
		QueryTopicReplyAgreeReqData reqData = new QueryTopicReplyAgreeReqData();
		reqData.setMaxId(maxId);
		reqData.setReplyId(replyId+"");

		BaseReq req = new BaseReq("queryTopicReplyAgree", reqData);
		RequestManager.getInstance().sendRequest(this, req, this);
	}

	@Override
	public void onClick(View view) {


	}

	@Override
	public boolean onResponse(BaseResp resp) {
		// Answers for other keys are ignored. Success and failure are both forwarded as messages
		// rather than handled here.
		if ("queryTopicReplyAgree".equals(resp.getKey())) {
			if (resp.isOk()) {
				sendMessage(queryListSucceeded, resp);
			} else {
				sendMessage(queryListFailed, resp);
			}
		}
		return false;
	}

	@Override
	public void dispatchMessage(int what, Object... objs) {
		// A tap on a user row opens that user's profile with both account id and user id. A null
		// user does nothing.
		if (what == UserInfoAdapter.clickCode) {
			UserInfo user = (UserInfo) objs[0];
			if (user == null)
				return;
			Intent intent = new Intent(this, AccUserinfoActivity.class);
			intent.putExtra("accId", user.getAccId());
			intent.putExtra("userId", user.getUserId());
			startActivity(intent);

		} 	else if (what == queryListSucceeded) {
			QueryTopicReplyAgreeResp resp = (QueryTopicReplyAgreeResp) objs[0];
			// 运行服务成功
			nextMaxId = resp.getMaxId();
			// A first page replaces the adapter's users even when the agree list is null. A later
			// page is appended only when it is non-null.
			if (requestMaxId == 0) {
				adapter.setUsers(resp.getAgreeList());
				listView.finishRefresh();
			} else {
				if (resp.getAgreeList() != null) {
					adapter.addUsers(resp.getAgreeList());
				}
				listView.finishLoadMore();
			}
			adapter.notifyDataSetChanged();
		} else 		if (what == queryListFailed) {
			BaseResp resp = (BaseResp) objs[0];
			// On failure only the matching indicator is closed, and the list keeps what it showed.
			if (requestMaxId == 0) {
				listView.finishRefresh();
			} else {
				listView.finishLoadMore();
			}
		}
	}


	public void setListeners() {
		bindBackButton();
		listView.setRefreshListener(new TopicReplyAgreeRefreshListener(this));
	}

	// 服务器查询的最大处理值
	private long requestMaxId;
}
