/*
 * Shows one quan: its name, abbreviation, icon, a join/exit button and a tabbed, paged topic feed.
 * onCreate registers the send-success receiver, sets up the image loader and views, then requests
 * detail for the quanId extra. onResponse turns each reply key into a message code, and
 * dispatchMessage applies those messages to the views. When detail binds, the first query type is
 * chosen and the list refresh starts; loadTopics sends each page request. A successful join or
 * exit flips detailResp's flag, broadcasts a quan-changed action and sets a result for the
 * launching screen.
 */
package net.valtafen.yzmm.activity.topic;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.activity.base.ShowImageActivity;
import net.valtafen.yzmm.activity.listener.AddActivity;
import net.valtafen.yzmm.adapter4.TopicFeedAdapter;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.ExitQuanReqData;
import net.valtafen.yzmm.bean.req.JoinQuanReqData;
import net.valtafen.yzmm.bean.req.QueryQuanDetailReqData;
import net.valtafen.yzmm.bean.req.QueryQuanTopicListReqData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.QueryQuanDetailResp;
import net.valtafen.yzmm.bean.resp.QueryQuanTopicListResp;
import net.valtafen.yzmm.bean.vo.QueryType;
import net.valtafen.yzmm.bean.vo.TopicInfo;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.ResponseListener;
import net.valtafen.yzmm.util.YzmmAppUtils;
import net.valtafen.yzmm.view.MyListView;
import net.valtafen.yzmm.view.TabHeaderTextView;

public class QuanDetailActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
	/**
	 * Null until the detail query succeeds; onClick guards against that, while exitQuan, joinQuan
	 * and updateJoinButton dereference it directly.
	 */
	QueryQuanDetailResp detailResp;
	
	MyListView listView;
	
	private View addTopicButton;
	
	private View headerView;
	private LayoutInflater inflater;
	private TopicFeedAdapter topicAdapter;
	private BitmapUtils imageLoader;

	TabHeaderTextView tabHeader;
	
	private TextView quanNameText;
	private TextView abbrText;
	private ImageView iconView;
	private Button enterOrExitButton;
	
	/**
	 * Query type sent with each topic request; bindDetail sets it to the first entry of the
	 * detail's type list.
	 */
	QueryType queryType;
	
	/**
	 * maxId of the latest topic request: zero means a first page that replaces the feed, anything
	 * else means a page to append.
	 */
	private long currentMaxId;
	/**
	 * maxId returned by the server with the last topic page.
	 */
	long maxId;
	
	/**
	 * Read from the intent in onCreate, defaulting to 0 when the extra is absent.
	 */
	long quanId;
	
	/**
	 * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired, or
	 * unregisterReceiver throws IllegalArgumentException.
	 */
	BroadcastReceiver sendSuccessReceiver = new AddUserTopicReceiver(this);
	/**
	 * Each static initializer takes the next value of the shared counter, so these two codes get
	 * distinct values.
	 */
	private static final int a_queryQuanDetailOk = defaultValue++;
	private static final int a_queryQuanDetailError = defaultValue++;
	
	/**
	 * Starts for a result only from an Activity, so that a caller such as QuanListActivity
	 * receives the new join flag in onActivityResult; other contexts start it with no result.
	 */
	public static final void start(Context context, long quanId){
		Intent intent = new Intent(context, QuanDetailActivity.class);
		intent.putExtra("quanId", quanId);
		if(context instanceof Activity){
			((Activity)context).startActivityForResult(intent, QUAN_DETAIL_TO_QUAN_LIST_ACTIVITY_REQUEST_CODE);
		} else {
			context.startActivity(intent);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		registerReceiver(sendSuccessReceiver, new IntentFilter("net.valtafen.yzmm.SEND_SUCCESS_ACTION"));
		setContentView(R.layout.yzmm_activity_quan_detail);
		imageLoader = new BitmapUtils(this, YzmmAppUtils.imageCacheDir);
		// A light gray placeholder shows while the icon loads, and a single loader thread handles
		// all image loads.
		imageLoader.configDefaultLoadingImage((new ColorDrawable(0xFFEEEEEE)));
		imageLoader.configThreadPoolSize(1);
		initViews();
		setupListeners();
		quanId = getIntent().getLongExtra("quanId", 0);
		loadDetail(quanId);
		// The loading cover stays until the detail reply arrives; the ok branch hides it, and the
		// error branch swaps it for a retry prompt.
		showLoading(null, null);
	}

	public void loadDetail(long quanId){
		QueryQuanDetailReqData reqData = new QueryQuanDetailReqData();
		reqData.setQuanId(quanId);
		BaseReq req = new BaseReq("queryQuanDetail", reqData);
		RequestManager.getInstance().sendRequest(this, req, this);
	}
	
	public void notifyQuanChanged() {
		sendBroadcast(new Intent("net.valtafen.yzmm.ACTION_QUAN_CHANGED"));
	}

	@Override
	public void onClick(View v) {
		if(v == addTopicButton){
			Intent intent = new Intent(this, AddActivity.class);
			intent.putExtra("quanId", quanId);
			intent.putExtra("type", "8");
			startActivity(intent);
		} else if(v == enterOrExitButton){
			if(detailResp == null)
				return;
			// A join flag of 1 means the user is already a member, so the button exits; any other
			// value joins.
			if(detailResp.getJoinFlag() == 1){
				exitQuan();
			} else {
				joinQuan();
			}
		}
	}

    /**
     * Uses the quan id from detailResp rather than the quanId field, so detailResp must be
     * non-null; onClick ensures that before calling.
     */
    public void exitQuan()
    {
    	ExitQuanReqData reqData = new ExitQuanReqData();
    	reqData.setQuanId(detailResp.getQuanId());
    	BaseReq req = new BaseReq("exitQuan", reqData);
    	RequestManager.getInstance().sendRequest(this, req, this);
    }
	
	public void joinQuan() {
    	JoinQuanReqData reqData = new JoinQuanReqData();
    	reqData.setQuanId(detailResp.getQuanId());
    	BaseReq req = new BaseReq("joinQuan", reqData);
    	RequestManager.getInstance().sendRequest(this, req, this);
	}
	
	@Override
	protected void onDestroy() {
		unregisterReceiver(sendSuccessReceiver);
		super.onDestroy();
	}

	@Override
	public boolean onResponse(BaseResp resp) {
		if("exitQuan".equals(resp.getKey()) ||
				"joinQuan".equals(resp.getKey())){
			// The flag is replaced by flagFromCount of its old value before the message is posted,
			// so the ok branch of dispatchMessage and the result intent both see the new value.
			if(resp.isOk()){
				detailResp.setJoinFlag(flagFromCount(detailResp.getJoinFlag()));
				sendMessage(a_joinOrExitQuanOk, resp);
			} else {
				sendMessage(a_joinOrExitQuanError, resp);
			}
		} else if("queryQuanDetail".equals(resp.getKey())) {
			if(resp.isOk()){
				sendMessage(a_queryQuanDetailOk, resp);
			} else {
				sendMessage(a_queryQuanDetailError, resp);
			}
		} else if("exitQuan".equals(resp.getKey()) || "joinQuan".equals(resp.getKey())){
			if(resp.isOk()){
				sendMessage(a_joinOrExitQuanOk, resp);
			} else {
				sendMessage(a_joinOrExitQuanError, resp);
			}
		}
		// A separate if rather than an else-if, so this key is checked for every reply.
		if("queryQuanTopicList".equals(resp.getKey())){
			if(resp.isOk()){
				sendMessage(a_queryListOk, resp);
			} else {
				sendMessage(a_queryListError, resp);
			}
		}
		return false;
	}

	public void initViews() {
		inflater = LayoutInflater.from(this);
		listView = (MyListView) findViewById(R.id.listView);
		addTopicButton = findViewById(R.id.buttonAddTopic);
		// The header is inflated without a parent and added before setAdapter; older ListView
		// versions reject addHeaderView once an adapter is set.
		headerView = inflater.inflate(R.layout.yzmm_activity_quan_detail_head, null);
		tabHeader = (TabHeaderTextView) headerView.findViewById(R.id.tabHeaderTextView);
		quanNameText = (TextView) headerView.findViewById(R.id.textViewQuanName);
		abbrText = (TextView) headerView.findViewById(R.id.textViewAbr);
		iconView = (ImageView) headerView.findViewById(R.id.imageViewIcon);
		enterOrExitButton = (Button) headerView.findViewById(R.id.buttonEnterOrExit);
		listView.addHeaderView(headerView);
		topicAdapter = new TopicFeedAdapter(this);
		listView.setAdapter(topicAdapter);
	}
	
	public void loadTopics(long maxId) {
		// The requested maxId is stored before sending so that dispatchMessage can tell a first
		// page (0) from a continuation.
		this.currentMaxId = maxId;
		QueryQuanTopicListReqData reqData = new QueryQuanTopicListReqData();
		reqData.setQueryType(queryType);
		reqData.setQuanId(quanId);
		reqData.setMaxId(maxId);
		BaseReq req = new BaseReq("queryQuanTopicList", reqData);
		RequestManager.getInstance().sendRequest(this, req, this);
	}
	
	public void setupListeners() {
		bindBackButton();
		bindClickListener(addTopicButton);
		bindClickListener(enterOrExitButton);
		tabHeader.setOnTabSelectedListener(new QuanDetailTabListener(this));
		listView.setRefreshListener(new QuanDetailRefreshListener(this));
	}
	
	public void updateJoinButton() {
		// 1 shows the exit style with "退出"; any other flag shows the join style with "加入".
		if(detailResp.getJoinFlag() == 1){
			enterOrExitButton.setBackgroundResource(R.drawable.yzmm_button_quan_exit_big);
			enterOrExitButton.setText("退出");
		} else {
			enterOrExitButton.setBackgroundResource(R.drawable.yzmm_button_quan_enter_big);
			enterOrExitButton.setText("加入");
		}
		
	}
	
	public void bindDetail() {
		quanNameText.setText(detailResp.getQuanName());
		abbrText.setText(detailResp.getQuanAbr());
		imageLoader.display(iconView, detailResp.getIconUrl());
		updateJoinButton();
		// Tabs are built only when the type list is non-empty; otherwise no queryType is chosen
		// and no topic load starts.
		if(detailResp.getQueryTypeList() != null && detailResp.getQueryTypeList().size() > 0){
			ArrayList<String> tabNames = new ArrayList<String>();
			for(int i = 0; i < detailResp.getQueryTypeList().size(); i++){
				tabNames.add(detailResp.getQueryTypeList().get(i).getQueryTypeName());
			}
			tabHeader.setTitles(tabNames);
			queryType = detailResp.getQueryTypeList().get(0);
			listView.startRefresh();
		}
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void dispatchMessage(int what, Object... parms) {
		if(what == a_queryListOk){
			QueryQuanTopicListResp resp = (QueryQuanTopicListResp) parms[0];
			// A request sent with maxId 0 replaces the adapter's list and ends the pull refresh. A
			// later request sent with the stored maxId appends to the current list and ends
			// load-more.
			if(currentMaxId == 0){
				topicAdapter.setTopics(resp.getTopicList());
				listView.onRefreshComplete();
			} else {
				topicAdapter.getTopics().addAll(resp.getTopicList());
				listView.onLoadMoreComplete();
			}
			maxId = resp.getMaxId();
			topicAdapter.notifyDataSetChanged();
			hideLoading();
		} else if(what == a_queryListError){
			BaseResp resp = (BaseResp) parms[0];
			// A failed topic load shows the error message with a retry handler in place of the
			// feed.
			showLoadError(resp.getRespMsg(), new QuanDetailRetryClickListener(this));
		} else if(what == a_joinOrExitQuanError){
			BaseResp resp = (BaseResp) parms[0];
			sendNoticeMessage(resp.getRespMsg());
		} else if(what == a_queryQuanDetailOk){
			hideLoading();
			detailResp = (QueryQuanDetailResp) parms[0];
			bindDetail();
		} else if(what == a_queryQuanDetailError){
			BaseResp resp = (BaseResp) parms[0];
			showLoadError(resp.getRespMsg(), new QuanDetailLoadClickListener(this));
		} else if(what == TopicFeedAdapter.ACTION_TOPIC_OPEN){
			TopicInfo topic = (TopicInfo) parms[0];
			TopicDetailActivity.start(this, topic.getTopicId(), 0);
		} else if(what == TopicFeedAdapter.ACTION_IMAGE_CLICK){
			TopicInfo topic = (TopicInfo) parms[0];
			// The second parameter is the boxed Integer index of the tapped image within the
			// topic's image list.
			int index = (Integer) parms[1];
			ShowImageActivity.start(this, topic.getImgList(), null, index);
		} else if(what == a_joinOrExitQuanOk){
			updateJoinButton();
			// The notice text follows the already-flipped flag: 1 means the join just succeeded.
			if(detailResp.getJoinFlag() == 1){
				sendNoticeMessage("加入圈子成功");
			} else {
				sendNoticeMessage("退出圈子成功");
			}
			notifyQuanChanged();
			// The result carries the quan id and the new flag. It is set again on every success,
			// so the last change is what the launching list applies.
			Intent data = new Intent();
			data.putExtra("quanId", detailResp.getQuanId());
			data.putExtra("quanJoinFlag", detailResp.getJoinFlag());
			setResult(RESULT_OK, data);
		}
	}
}
