/*
 * Lists the topic replies of the account and user named in the launching intent, paged by maxId.
 * loadPage records the cursor in currentMaxId and sends queryMyTopics. onResponse turns the result
 * into QUERY_FINISH_OK or QUERY_FINISH_ERROR, and dispatchMessage then uses currentMaxId to tell a
 * refresh (0) from a load-more. Reply clicks open topic or reply detail screens, and image, like
 * and comment taps are handled from adapter events.
 */
package net.valtafen.yzmm.activity.myinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.activity.base.ShowImageActivity;
import net.valtafen.yzmm.activity.topic.TopicDetailActivity;
import net.valtafen.yzmm.activity.topic.TopicReplyDetailActivity;
import net.valtafen.yzmm.adapter4.TopicReplyAdapter;
import net.valtafen.yzmm.bean.req.AgreeTopicReplyReqData;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.QueryMyTopicsReqData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.QueryMyTopicsResp;
import net.valtafen.yzmm.bean.vo.TopicReply;
import net.valtafen.yzmm.util.ResponseListener;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.YzmmAppUtils;
import net.valtafen.yzmm.view.MyListView;

public class MyTopicsActivity extends BaseActivity implements View.OnClickListener,ResponseListener {
	/**
	 * Private message codes taking the next values of the inherited defaultValue counter.
	 */
	private static final int QUERY_FINISH_OK = defaultValue++;
	private static final int QUERY_FINISH_ERROR = defaultValue++;
	// TopicReplyDetailActivity.launch 的请求码和删除结果码
	private static final int REQUEST_TOPICREPLY_DETAIL = idSlot69;

	MyListView listView;
	TopicReplyAdapter replyAdapter;
	
	/**
	 * currentMaxId is the cursor of the request in flight and decides between replacing and
	 * appending; nextMaxId is the cursor from the last successful response, ready for the
	 * following request.
	 */
	private long currentMaxId=0;//正在用的maxId
	long nextMaxId=0;//下一次要用的maxId
	private String userId;
	private String accId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yzmm_activity_mytopics);
		
		Intent intent=getIntent();
		this.accId=intent.getStringExtra("accId");
		this.userId=intent.getStringExtra("userId");

		findViews();
		bindListeners();
		// The list opens already in its refresh state, once the refresh listener from
		// bindListeners is in place.
		listView.startRefresh();
	}

	@Override
	public void dispatchMessage(int what, Object... obj) {
		if(what==QUERY_FINISH_ERROR) {
			//查询异常结束
			if(currentMaxId==0) {
				listView.stopRefresh();
			} else {
				listView.stopLoadMore();
			}
		} else if(what==QUERY_FINISH_OK) {
			//查询正常结束
			QueryMyTopicsResp queryMyTopicsResp=(QueryMyTopicsResp)obj[0];
			ArrayList<TopicReply> topicReplies=queryMyTopicsResp.getTopicReplyList();
			
			// Example: after loadPage(0) the returned replies replace the list, and after
			// loadPage(57) they are appended, with a null list skipped. In both cases nextMaxId
			// takes the response's maxId.
			if(currentMaxId==0) {
				replyAdapter.setReplies(topicReplies);
				listView.stopRefresh();
			} else {
				if(topicReplies!=null) {
					replyAdapter.getReplies().addAll(topicReplies);
				}
				listView.stopLoadMore();
			}
			this.nextMaxId=queryMyTopicsResp.getMaxId();
			replyAdapter.notifyDataSetChanged();
		} else if(what==TopicReplyAdapter.ITEM_CLICK) {
			//点击了一个话题评论
			TopicReply topicReply=(TopicReply)obj[0];
			// A vote reply opens its topic with request code 0; any other reply opens its reply
			// detail screen.
			if(topicReply.getIsVote()==1) {
				//投票
				TopicDetailActivity.start(this, topicReply.getTopicInfo().getTopicId(), 0);
			} else {
				TopicReplyDetailActivity.launch(this, topicReply.getReplyId(), false, true);
			}
		} else if(what==TopicReplyAdapter.IMAGE_CLICK) {
			//点击了一个图片
			showImages((TopicReply)obj[0], (Integer)obj[1]);
		} else if(what==TopicReplyAdapter.AGREE_CLICK) {
			//点击了赞
			agreeReply((TopicReply)obj[0]);
		} else if(what==TopicReplyAdapter.REPLY_CLICK) {
			//点击评论
			TopicReplyDetailActivity.launch(this, ((TopicReply)obj[0]).getReplyId(), true, true);
		}
	}
	
	public void agreeReply(TopicReply topicReply) {
		if(topicReply!=null) {
			AgreeTopicReplyReqData reqData=new AgreeTopicReplyReqData();
			BaseReq req=new BaseReq("agreeTopicReply",reqData);
			reqData.setReplyId(topicReply.getReplyId());
			// The request is sent with this activity as its response listener.
			RequestManager.getInstance().sendRequest(MyTopicsActivity.this, req, MyTopicsActivity.this);
		}
	}
	
	public void showImages(TopicReply topicReply, int imgIndex) {
		// With no images nothing opens. Otherwise each image name goes through
		// YzmmAppUtils.passThrough and is paired with the reply text as its caption, and the
		// viewer starts at imgIndex.
		if(topicReply.getImgList()==null || topicReply.getImgList().size()==0) {
			//没有图
			return;
		} else {
			ArrayList<String> nameList=new ArrayList<String>();
			ArrayList<String> descList=new ArrayList<String>();
			for(int i=0;i<topicReply.getImgList().size();i++) {
				nameList.add(YzmmAppUtils.passThrough(topicReply.getImgList().get(i)));
				descList.add(topicReply.getReplyContent());
			}
			ShowImageActivity.start(this, nameList, descList, imgIndex);
		}
	}
	
	
	//----------------------------基本设置----------------------------
	
	public void loadPage(long maxId) {
		// The cursor is stored before sending so that dispatchMessage can later tell a refresh
		// from a load-more.
		this.currentMaxId=maxId;
		QueryMyTopicsReqData reqData=new QueryMyTopicsReqData();
		reqData.setQueryAccId(this.accId);
		reqData.setQueryUserId(this.userId);
		
		BaseReq req=new BaseReq("queryMyTopics",reqData);
		reqData.setMaxId(this.currentMaxId);
		RequestManager.getInstance().sendRequest(MyTopicsActivity.this, req, this);
	}

	@Override
	public boolean onResponse(BaseResp baseResp) {
		hideWaiting();
		// Responses with any other key, such as agreeTopicReply, get no handling beyond hiding the
		// waiting indicator.
		if ("queryMyTopics".equals(baseResp.getKey())) {
			if (baseResp.isOk()) {
				sendMessage(QUERY_FINISH_OK, baseResp);
			} else {
				sendMessage(QUERY_FINISH_ERROR);
				// The response's error text is shown as a notice, while QUERY_FINISH_ERROR stops
				// the list indicator.
				sendNoticeMessage(baseResp.getRespMsg());
			}
		}
		return false;
	}

	public void bindListeners() {
		bindBackButton();
		listView.setRefreshListener(new MyTopicsListListener(this));
	}

	public void findViews() {
		listView = (MyListView) findViewById(R.id.listView);
		replyAdapter=new TopicReplyAdapter(this);
		listView.setAdapter(replyAdapter);
	}
	
	
	//----------------------------事件----------------------------
	
	@Override
	public void onClick(View v) {
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(REQUEST_TOPICREPLY_DETAIL==requestCode) {
			// When the reply detail returns idSlot88 for REQUEST_TOPICREPLY_DETAIL, the reply
			// whose id is in the "id" extra is removed and the list redrawn.
			if(idSlot88==resultCode) {
				//删除了回复
				long replyId=data.getLongExtra("id", 0);
				replyAdapter.removeReply(replyId);
				replyAdapter.notifyDataSetChanged();
			}
		}
	}

}
