/*
 * Shows the stories of one group in a pull-to-refresh list, paging by story id: a refresh asks
 * from the start, and a load-more sends the smallest id already shown as the cursor. Query results
 * and row clicks all arrive through dispatchMessage and are told apart by the message code. What a
 * row click does depends on the storyType extra given to start.
 */
package net.valtafen.yzmm.activity.story;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.adapter.story.StoryAdapter;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.QueryStoryListReqData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.QueryStoryListResp;
import net.valtafen.yzmm.bean.vo.StoryInfo;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.view.MyListView;

/**
 * 一个专辑里的故事：声音故事在播放页播放，视频交给视频播放
 */
public class StoryListActivity extends BaseActivity {
	/**
	 * Both codes take the next values of the inherited defaultValue counter, so they differ from
	 * any other code drawn from it.
	 */
	public static final int QUERY_SUCCESS = defaultValue++;
	public static final int QUERY_FAILURE = defaultValue++;

	MyListView listView;
	StoryAdapter adapter;
	private long groupId;
	private int storyType;

	public static void start(Context context, long groupId, int storyType) {
		Intent intent = new Intent(context, StoryListActivity.class);
		intent.putExtra("groupId", groupId);
		intent.putExtra("storyType", storyType);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yzmm_activity_story_list);
		bindBackButton();
		groupId = getIntent().getLongExtra("groupId", 0);
		storyType = getIntent().getIntExtra("storyType", 0);
		listView = (MyListView) findViewById(R.id.listView);
		adapter = new StoryAdapter(this);
		listView.setAdapter(adapter);
		listView.setRefreshListener(new StoryListLoadListener(this));
		listView.startRefresh();
	}

	/** refresh 为 true 时从第一页查起 */
	void queryStories(boolean refresh) {
		QueryStoryListReqData reqData = new QueryStoryListReqData();
		reqData.setGroupId(groupId);
		// maxId 0 asks for the first page; otherwise the smallest id held, for example 40, is sent
		// as the cursor for the next page.
		reqData.setMaxId(refresh ? 0 : adapter.getMinStoryId());
		RequestManager.getInstance().sendRequest(this, new BaseReq("queryStoryList", reqData),
				new StoryListResponseCallback(this, refresh));
	}

	@Override
	public void dispatchMessage(int what, Object... args) {
		if (what == QUERY_SUCCESS) {
			QueryStoryListResp resp = (QueryStoryListResp) args[0];
			// args[1] is the refresh flag handed to the callback: a refresh replaces the list, a
			// load-more appends to it, and a load-more with no list keeps the rows as they are.
			if ((Boolean) args[1]) {
				adapter.setStories(resp.getStoryList());
				listView.onRefreshComplete();
			} else {
				if (resp.getStoryList() != null) {
					adapter.appendStories(resp.getStoryList());
				}
				listView.onLoadMoreComplete();
			}
			adapter.notifyDataSetChanged();
		} else if (what == QUERY_FAILURE) {
			// Both indicators are ended because the failed request may have been either kind.
			listView.onRefreshComplete();
			listView.onLoadMoreComplete();
			sendNoticeMessage(((BaseResp) args[0]).getRespMsg());
		} else if (what == StoryAdapter.clickActionCode) {
			StoryInfo story = (StoryInfo) args[0];
			if (storyType == 0) {
				// The detail screen gets the whole list and the tapped story's place in it, found
				// with indexOf.
				StoryDetailActivity.start(this, adapter.getStories(), adapter.getStories().indexOf(story));
			} else {
				playVideo(story.getStoryUrl());
			}
		}
	}
}
