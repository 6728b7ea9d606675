/*
 * Shows a paged feed of all topics. onCreate starts the list refresh at once, and loadTopics
 * records the requested maxId and sends the query. onResponse turns replies into messages.
 * dispatchMessage either replaces the feed (maxId 0) or appends a page, and on error only ends the
 * running refresh or load-more. Tapping a topic opens its detail.
 */
package net.valtafen.yzmm.activity.topic;

import android.os.Bundle;
import android.view.View;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.adapter4.TopicListAdapter;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.QueryTopicListReqData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.QueryTopicListResp;
import net.valtafen.yzmm.bean.vo.TopicInfo;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.ResponseListener;
import net.valtafen.yzmm.view.MyListView;

public class TopicListActivity extends BaseActivity implements
		View.OnClickListener, ResponseListener {
	MyListView listView;
	private TopicListAdapter topicAdapter;

	/**
	 * maxId of the latest request; zero marks a fresh first page, anything else a load-more.
	 */
	private long currentMaxId;
	long maxId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yzmm_activity_topic_list);
		initViews();
		setupListeners();
		listView.startRefresh();
	}

	public void loadTopics(long maxId) {
		this.currentMaxId = maxId;
		QueryTopicListReqData reqData = new QueryTopicListReqData();
		reqData.setMaxId(maxId);
		BaseReq req = new BaseReq("queryTopicList", reqData);
		RequestManager.getInstance().sendRequest(this, req, this);
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public boolean onResponse(BaseResp resp) {
		if ("queryTopicList".equals(resp.getKey())) {
			if (resp.isOk()) {
				QueryTopicListResp resp2 = (QueryTopicListResp) resp;
				sendMessage(a_queryListOk, resp2);
			} else {
				// The error message carries no response, so the dispatch branch relies on
				// currentMaxId alone; the failure text is shown at once as a notice.
				sendMessage(a_queryListError);
				sendNoticeMessage(resp.getRespMsg());
			}
		}
		return false;
	}

	public void initViews() {
		listView = (MyListView) findViewById(R.id.listView);
		topicAdapter = new TopicListAdapter(this);
		listView.setAdapter(topicAdapter);
	}

	public void setupListeners() {
		bindBackButton();
		listView.setRefreshListener(new TopicListRefreshListener(this));
	}

	@SuppressWarnings("unchecked")
	@Override
	public void dispatchMessage(int what, Object... parms) {
		if (what == a_queryListOk) {
			QueryTopicListResp resp = (QueryTopicListResp) parms[0];
			// A first request with maxId 0 replaces the adapter's topics. A later request with the
			// stored maxId appends to them and ends load-more instead of the refresh.
			if (currentMaxId == 0) {
				topicAdapter.setTopics(resp.getTopicList());
				listView.onRefreshComplete();
			} else {
				topicAdapter.getTopics().addAll(resp.getTopicList());
				listView.onLoadMoreComplete();
			}
			// Stored from each page so that a later load-more can continue from it.
			maxId = resp.getMaxId();
			topicAdapter.notifyDataSetChanged();
		} else if (what == a_queryListError) {
			// On error the same maxId test picks which spinner to stop, so the list does not stay
			// stuck in its loading state.
			if (currentMaxId == 0) {
				listView.onRefreshComplete();
			} else {
				listView.onLoadMoreComplete();
			}
		} else if (what == TopicListAdapter.ACTION_TOPIC_CLICK) {
			TopicInfo topic = (TopicInfo) parms[0];
			TopicDetailActivity.start(this, topic.getTopicId(), 0);
		}
	}
}
