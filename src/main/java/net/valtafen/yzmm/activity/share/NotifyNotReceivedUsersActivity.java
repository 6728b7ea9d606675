/*
 * Lists the users who have not read a share. It sends queryShareUnReadList starting from maxId 0.
 * Each non-empty page is appended to users and triggers the next request with that page's maxId,
 * and the first empty or null page ends the chain. Responses go through sendMessage, so list and
 * title updates happen in dispatchMessage.
 */
package net.valtafen.yzmm.activity.share;

import android.os.Bundle;
import android.widget.ListView;

import java.util.ArrayList;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.adapter.UserInfoAdapter;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.QueryShareUnReadListReqData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.QueryShareUnReadListResp;
import net.valtafen.yzmm.bean.vo.UserInfo;
import net.valtafen.yzmm.util.RequestManager;

/**
 * 通知的未读人员：extra "shareId"，按 maxId 分页取完 queryShareUnReadList。
 */
public class NotifyNotReceivedUsersActivity extends BaseActivity {
	private static final int MSG_PAGE_LOADED = defaultValue++;

	private String shareId;
	/**
	 * This collects every page of the chain and is never cleared.
	 */
	private final ArrayList<UserInfo> users = new ArrayList<UserInfo>();
	private UserInfoAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yzmm_activity_view_users);
		setTitleText("未读人员");
		bindBackButton();
		shareId = getIntent().getStringExtra("shareId");
		adapter = new UserInfoAdapter(this);
		((ListView) findViewById(R.id.listView)).setAdapter(adapter);
		showLoading(null);
		query(0);
	}

	public void query(long maxId) {
		QueryShareUnReadListReqData reqData = new QueryShareUnReadListReqData();
		reqData.setShareId(shareId);
		reqData.setMaxId(maxId);
		RequestManager.getInstance().sendRequest(this, new BaseReq("queryShareUnReadList", reqData), this);
	}

	@Override
	public boolean onResponse(BaseResp resp) {
		if (resp.isOk()) {
			sendMessage(MSG_PAGE_LOADED, resp);
		} else {
			sendMessage(MSG_LOAD_FAILED, resp);
		}
		return false;
	}

	@Override
	public void dispatchMessage(int what, Object... args) {
		if (what == MSG_PAGE_LOADED) {
			// A successful response must be a QueryShareUnReadListResp, or this cast fails.
			QueryShareUnReadListResp resp = (QueryShareUnReadListResp) args[0];
			// Example: pages of 20 and 15 followed by an empty page leave the title as "未读人员(35)".
			if (resp.getUnreadList() != null && resp.getUnreadList().size() > 0) {
				users.addAll(resp.getUnreadList());
				adapter.setUsers(users);
				adapter.notifyDataSetChanged();
				query(resp.getMaxId());
				return;
			}
			hideLoading();
			setTitleText("未读人员(" + users.size() + ")");
		} else if (what == MSG_LOAD_FAILED) {
			// A failure partway through keeps the users already shown and sends no further
			// requests.
			showLoadError(((BaseResp) args[0]).getRespMsg(), null);
		}
	}
}
