/*
 * Shows the topics posted by one account, paged by maxId. Each refresh or load-more calls
 * loadTopics, which records the requested maxId and sends a queryUserTopic request. onResponse
 * passes the result on through sendMessage. dispatchMessage then replaces the list when the
 * recorded maxId is 0 and appends otherwise, and stores the response's maxId for the next page.
 * Adapter item and image taps also arrive in dispatchMessage and open the topic detail or the
 * image viewer.
 */
package net.valtafen.yzmm.activity.topic;

import android.os.Bundle;
import android.view.View;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.activity.base.ShowImageActivity;
import net.valtafen.yzmm.adapter4.TopicAdapter;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.QueryUserTopicReqData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.QueryUserTopicResp;
import net.valtafen.yzmm.bean.vo.TopicInfo;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.ResponseListener;
import net.valtafen.yzmm.util.StringUtils;
import net.valtafen.yzmm.util.YzmmAppUtils;
import net.valtafen.yzmm.view.MyListView;

public class UserTopicListActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

	MyListView listView;
	
	private TopicAdapter adapter;
	
	/**
	 * maxId from the last successful response, read by the refresh listener; a value of 0 stops
	 * load-more.
	 */
	long nextMaxId;
	
	private long queryAccId;
	
	/**
	 * maxId of the latest request, which decides whether its result replaces or extends the list.
	 */
	private long currentMaxId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yzmm_activity_user_topic_list);
		try{
			String queryAccIdText = getIntent().getStringExtra("accId");
			// Without an accId extra, the id held in YzmmAppUtils.accId is used instead.
			if(StringUtils.isEmpty(queryAccIdText)){
				queryAccIdText = YzmmAppUtils.accId;
			}
			queryAccId = Long.parseLong(queryAccIdText);
		}catch(Exception e){
			e.printStackTrace();
		}
		initViews();
		initListeners();
		
		// Starts the first load through the list view's refresh once the views and listeners
		// exist.
		listView.refresh();
	}
	
	public void loadTopics(long maxId){
		// Set before sending, so that dispatchMessage can tell a refresh result from a page
		// append.
		currentMaxId = maxId;
		
		QueryUserTopicReqData data = new QueryUserTopicReqData();
		data.setMaxId(maxId);
		data.setQueryAccId(queryAccId);
		BaseReq req = new BaseReq("queryUserTopic", data);
		RequestManager.getInstance().sendRequest(this, req, this);
	}
	
	@Override
	public void onClick(View v) {

	}

	@Override
	public boolean onResponse(BaseResp resp) {
		if("queryUserTopic".equals(resp.getKey())){
			if(resp.isOk()){
				QueryUserTopicResp queryResp = (QueryUserTopicResp)resp;
				// The response is handed on through sendMessage, so the list is only updated
				// inside dispatchMessage.
				sendMessage(idSlot32, queryResp);
			}else{
				sendMessage(idSlot30);
				sendNoticeMessage(resp.getRespMsg());
			}
		}
		// Returns false in every case, including responses for other keys.
		return false;
	}
	
	public void initViews(){
		listView = (MyListView)findViewById(R.id.listView);
		adapter = new TopicAdapter(this);
		listView.setAdapter(adapter);
	}
	
	public void initListeners(){
		bindBackButton();
		listView.setRefreshListener(new UserTopicRefreshListener(this));
	}

	@Override
	public void dispatchMessage(int msgId, Object... data) {
		if(msgId == idSlot32){
			QueryUserTopicResp resp = (QueryUserTopicResp)data[0];
			// A refresh with maxId 0 replaces the topics and ends refresh; a load-more with maxId
			// 120 appends the new topics and ends load-more.
			if(currentMaxId == 0){
				adapter.setTopics(resp.getTopicList());
				listView.onRefreshComplete();
			}else{
				adapter.getTopics().addAll(resp.getTopicList());
				listView.onLoadMoreComplete();
			}
			nextMaxId = resp.getMaxId();
			adapter.notifyDataSetChanged();
		}else if(msgId == idSlot30){
			// On failure only the matching refresh or load-more state is ended, and the shown
			// topics and nextMaxId stay as they were.
			if(currentMaxId == 0){
				listView.onRefreshComplete();
			}else{
				listView.onLoadMoreComplete();
			}
		}else if(msgId == TopicAdapter.ITEM_CLICK){
			TopicInfo topicInfo = (TopicInfo)data[0];
			TopicDetailActivity.start(this, topicInfo.getTopicId(), 0);
		}else if(msgId == TopicAdapter.IMAGE_CLICK){
			TopicInfo topicInfo = (TopicInfo)data[0];
			// data[1] carries the tapped image's index as an Integer.
			int index = (Integer)data[1];
			ShowImageActivity.start(this, topicInfo.getImgList(), null, index);
		}
	}

}
