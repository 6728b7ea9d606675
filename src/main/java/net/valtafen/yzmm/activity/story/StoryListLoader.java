/*
 * Drives one page of the story group screen: it owns that page's adapter, answers the list's
 * refresh and load-more gestures, and sends the group query for its story type. maxId is set
 * before each request so the reply can tell a first page, which replaces the rows, from a later
 * one, which is appended. The first load is guarded by loaded so it runs once and covers the
 * screen with the loading view; later loads only end the list's own indicators.
 */
package net.valtafen.yzmm.activity.story;

import android.os.Handler;

import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.adapter.story.StoryGroupAdapter;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.QueryStoryGroupListReqData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.QueryStoryGroupListResp;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.view.MyListView;

/**
 * Loads one list of story groups (one story type) page by page into its list; the first load
 * shows the screen's loading view.
 */
class StoryListLoader implements MyListView.RefreshListener {
	final BaseActivity activity;
	final Handler host;
	final MyListView listView;
	final StoryGroupAdapter adapter;
	final int storyType;
	boolean loaded;
	/** 正在加载的页：0 为第一页 */
	long maxId;

	StoryListLoader(BaseActivity activity, MyListView listView, int storyType) {
		this.activity = activity;
		this.host = activity.handler;
		this.listView = listView;
		this.storyType = storyType;
		adapter = new StoryGroupAdapter(activity);
		listView.setAdapter(adapter);
		listView.setRefreshListener(this);
	}

	/** 第一次显示时加载 */
	void loadFirst() {
		if (!loaded) {
			loaded = true;
			activity.showLoading(null, null);
			load(0, true);
		}
	}

	void load(long maxId, boolean showLoading) {
		this.maxId = maxId;
		QueryStoryGroupListReqData reqData = new QueryStoryGroupListReqData();
		reqData.setStoryType(storyType);
		reqData.setMaxId(maxId);
		RequestManager.getInstance().sendRequest(activity, new BaseReq("queryStoryGroupList", reqData),
				new DetailResponseCallback(this, showLoading));
	}

	@Override
	public void onRefresh() {
		load(0, false);
	}

	@Override
	public void onLoadMore() {
		// A smallest id of 0 is read as nothing to page from, so the footer is stopped without a
		// request; with a smallest id of 57 the next request carries maxId 57.
		if (adapter.getMinGroupId() == 0) {
			listView.stopLoadMore();
		} else {
			load(adapter.getMinGroupId(), false);
		}
	}

	/** 回到第一页时替换列表，否则接在后面 */
	void handleSuccess(BaseResp resp, boolean showLoading) {
		QueryStoryGroupListResp groupResp = (QueryStoryGroupListResp) resp;
		if (maxId == 0) {
			adapter.setGroups(groupResp.getStoryGroupList());
		} else if (groupResp.getStoryGroupList() != null) {
			adapter.appendGroups(groupResp.getStoryGroupList());
		}
		activity.hideLoading();
		listView.onRefreshComplete();
		listView.onLoadMoreComplete();
		adapter.notifyDataSetChanged();
	}

	void handleFailure(BaseResp resp, boolean showLoading) {
		// Only a load that showed the full-screen loading view swaps it for an error view with a
		// retry listener; gesture loads just show a notice.
		if (showLoading) {
			activity.showLoadError(resp.getRespMsg(), new StoryRetryClickListener(this));
		} else {
			activity.sendNoticeMessage(resp.getRespMsg());
		}
		listView.onRefreshComplete();
		listView.onLoadMoreComplete();
	}
}
