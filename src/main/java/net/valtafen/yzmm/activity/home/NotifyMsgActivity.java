/*
 * Shows the user's messages in a refreshable list, pages through them by max id, replies to single
 * messages and clears all messages on request. Server replies arrive in onResponse or in
 * NotifyReplyCallback and are posted as handler messages, which dispatchMessage applies to the
 * adapter and list. A reply passes from showReplyDialog to NotifyReplyInputListener, then to
 * replyByType, then to one of three request builders. Along the way currentMsg and replyContent
 * hold the pending reply until success or cancel clears them.
 */
package net.valtafen.yzmm.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.activity.base.WebActivity;
import net.valtafen.yzmm.activity.topic.TopicDetailActivity;
import net.valtafen.yzmm.activity.topic.TopicReplyDetailActivity;
import net.valtafen.yzmm.activity.listener.DynamicDetailActivity;
import net.valtafen.yzmm.adapter2.ArticleAdapter;
import net.valtafen.yzmm.adapter.message.MessageAdapter;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.BaseReqData;
import net.valtafen.yzmm.bean.req.CommentTopicReplyReqData;
import net.valtafen.yzmm.bean.req.QueryInfoByMaxIdReqData;
import net.valtafen.yzmm.bean.req.ReplyArticleReqData;
import net.valtafen.yzmm.bean.req.ReplyShareReqData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.GetMyMessageResp;
import net.valtafen.yzmm.bean.vo.ArticleInfo;
import net.valtafen.yzmm.dialog.ConfirmDialog;
import net.valtafen.yzmm.dialog.InputDialog;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.ResponseListener;
import net.valtafen.yzmm.view.MyListView;

public class NotifyMsgActivity extends BaseActivity {
	/**
	 * Each code takes the next value of the inherited defaultValue counter.
	 */
	private static final int MSG_ACTION_OK = defaultValue++;
	private static final int MSG_PROGRESS = defaultValue++;
	MyListView listView;
	private View cleanButton;
	private MessageAdapter adapter;
	/**
	 * maxId from the last successful page. NotifyMsgRefreshListener treats 0 as no further page
	 * and skips loading more.
	 */
	long nextMaxId;
	/**
	 * maxId of the latest request. 0 marks a refresh that replaces the list; any other value marks
	 * a load-more that appends to it.
	 */
	private long requestMaxId;
	/**
	 * Pending reply text and its target message. They are kept after a failed reply so the retry
	 * dialog can show them again, and cleared on success or cancel.
	 */
	String replyContent;
	GetMyMessageResp.Msg currentMsg;
	/**
	 * One shared listener for all three kinds of reply request.
	 */
	private ResponseListener replyCallback = new NotifyReplyCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yzmm_activity_notify_msg);
		initViews();
		setupListeners();
		listView.startRefresh();
	}

	@Override
	public void onClick(View view) {
		if (view == cleanButton) {
			cleanMyMessage();
		}
	}

	/**
	 * Sends the request that clears every message on the server.
	 */
	public void cleanMyMessage() {
		BaseReqData reqData = new BaseReqData();
		BaseReq req = new BaseReq("cleanMyMessage", reqData);
		RequestManager.getInstance().sendRequest(this, req, this);
	}

	/**
	 * Handles the list and clean requests that were sent with this activity as listener. It only
	 * posts messages, and dispatchMessage does the list updates. A failed clean shows the server's
	 * message as a notice instead.
	 */
	@Override
	public boolean onResponse(BaseResp resp) {
		if ("getMyMessage".equals(resp.getKey())) {
			if (resp.isOk()) {
				sendMessage(MSG_LOAD_OK, resp);
			} else {
				sendMessage(MSG_LOAD_FAILED, resp);
			}
		} else if ("cleanMyMessage".equals(resp.getKey())) {
			if (resp.isOk()) {
				sendMessage(MSG_ACTION_OK, resp);
			} else {
				sendNoticeMessage(resp.getRespMsg());
			}
		}
		return false;
	}

	/**
	 * Pass 0 to reload the list from the start, or nextMaxId to fetch the next page. requestMaxId
	 * is recorded first so dispatchMessage can tell a refresh from a load-more.
	 */
	public void loadMessages(long maxId) {
		requestMaxId = maxId;
		QueryInfoByMaxIdReqData queryInfoByMaxIdReqData = new QueryInfoByMaxIdReqData();
		queryInfoByMaxIdReqData.setMaxId(maxId);
		BaseReq req = new BaseReq("getMyMessage", queryInfoByMaxIdReqData);
		RequestManager.getInstance().sendRequest(this, req, this);
	}

	/**
	 * The three reply builders each return without sending when no target message is set.
	 * Otherwise they post MSG_PROGRESS before sending and report through replyCallback.
	 */
	private void replyArticle(String replyContent2) {
		if (currentMsg == null) {
			return;
		}
		ReplyArticleReqData reqData = new ReplyArticleReqData();
		reqData.setArticleId(currentMsg.getBusinessId());
		reqData.setReplyMsg(replyContent2);
		reqData.setReplyType("2");
		reqData.setRepliedId(currentMsg.getReplyId() + "");
		reqData.setRepliedAccId(currentMsg.getReplyAccId() + "");
		BaseReq req = new BaseReq("replyArticle", reqData);
		sendTextMessage(null, MSG_PROGRESS);
		RequestManager.getInstance().sendRequest(this, req, replyCallback);

	}

	public void commentTopicReply(String replyContent2) {
		if (currentMsg == null) {
			return;
		}
		CommentTopicReplyReqData reqData = new CommentTopicReplyReqData();
		BaseReq req = new BaseReq("commentTopicReply", reqData);
		reqData.setReplyId(currentMsg.getBusinessId());
		reqData.setCommType(2);
		reqData.setCommentId(currentMsg.getReplyId());
		reqData.setCommentAccId(currentMsg.getReplyAccId());
		reqData.setCommentContent(replyContent2);
		sendTextMessage(null, MSG_PROGRESS);
		RequestManager.getInstance().sendRequest(this, req, replyCallback);
	}

	/**
	 * Remembers msg as the reply target and opens the input dialog prefilled with replyContent.
	 * After a failure the retry therefore shows the earlier text; a fresh reply sets replyContent
	 * to empty before calling this.
	 */
	public void showReplyDialog(GetMyMessageResp.Msg msg) {
		this.currentMsg = msg;
		InputDialog dialog = new InputDialog(this, "回复:" + currentMsg.getReplyUserName(), replyContent, new NotifyReplyInputListener(this));
		dialog.show();
	}

	public void replyShare(String replyContent2) {
		if (currentMsg == null) {
			return;
		}
		ReplyShareReqData reqData = new ReplyShareReqData();
		reqData.setShareId(currentMsg.getBusinessId() + "");
		reqData.setCommentId(currentMsg.getReplyId() + "");
		reqData.setReplyType("2");
		reqData.setReplyUserId(currentMsg.getReplyUserId() + "");
		reqData.setReplyUserName(currentMsg.getReplyUserName());
		reqData.setReplyMsg(replyContent2);
		BaseReq req = new BaseReq("replyShare", reqData);
		sendTextMessage(null, MSG_PROGRESS);
		RequestManager.getInstance().sendRequest(this, req, replyCallback);
	}

	/**
	 * Picks the request by message type: 4 or 5 comment on a topic reply, 3 replies to an article,
	 * and 1 or 2 reply to a share. Other types send nothing. currentMsg must already be set,
	 * because its type is read before any null check.
	 */
	public void replyByType() {
		if (currentMsg.getMsgType() == 4 || currentMsg.getMsgType() == 5) {
			commentTopicReply(replyContent);
		} else if (currentMsg.getMsgType() == 3) {
			replyArticle(replyContent);
		} else if (currentMsg.getMsgType() == 1 || currentMsg.getMsgType() == 2) {
			replyShare(replyContent);
		}
	}

	@Override
	public void dispatchMessage(int what, Object... msg) {
		if (what == MSG_REPLY_OK) {
			currentMsg = null;
			replyContent = null;
		} else if (what == MSG_REPLY_FAILED) {
			// Offers a retry: confirm reopens the input dialog with currentMsg and replyContent
			// unchanged, and cancel clears both.
			final BaseResp resp = (BaseResp) msg[0];
			ConfirmDialog dialog = new ConfirmDialog(this, "提示", resp.getRespMsg(), "确认", new NotifyReplyConfirmListener(this), "取消", new NotifyCancelListener(this));
			dialog.show();
		} else if (what == MessageAdapter.ACTION_OPEN_POST) {
			GetMyMessageResp.Msg info = (GetMyMessageResp.Msg) msg[0];
			// Types 1, 2 and 7 open the dynamic detail, 3 an article, 4 to 6 a topic reply and 8
			// the topic itself; other types do nothing.
			if (info.getMsgType() == 1 || info.getMsgType() == 2 || info.getMsgType() == 7) {
				DynamicDetailActivity.start(this, info.getBusinessId() + "");
			} else if (info.getMsgType() == 3) {
				openArticle(info.getBusinessId());
			} else if (info.getMsgType() == 4 || info.getMsgType() == 5 || info.getMsgType() == 6) {
				TopicReplyDetailActivity.launch(this, info.getBusinessId(), false);
			} else if (info.getMsgType() == 8) {
				TopicDetailActivity.startForResult(this, info.getBusinessId(), 0, false);
			}
		} else if (what == MessageAdapter.ACTION_OPEN_REPLY) {
			GetMyMessageResp.Msg info = (GetMyMessageResp.Msg) msg[0];
			// Starts from empty text so a new reply does not show text left over from an earlier
			// target.
			replyContent = "";
			showReplyDialog(info);
		} else if (what == MSG_ACTION_OK) {
			// After a successful clean, the list is emptied locally rather than reloaded from the
			// server.
			adapter.setMessages(null);
			adapter.notifyDataSetChanged();
		} else if (what == MSG_LOAD_OK) {
			final GetMyMessageResp resp = (GetMyMessageResp) msg[0];
			// Example: if the first page returns maxId 120, the next load-more requests 120; a
			// reply with maxId 0 ends paging.
			nextMaxId = resp.getMaxId();
			// requestMaxId 0 means the request was a refresh, so the rows are replaced and the
			// refresh indicator stopped. Otherwise the rows are appended and the load-more
			// indicator stopped.
			if (requestMaxId == 0l) {
				adapter.setMessages(resp.getMsgList());
				listView.onRefreshComplete();
			} else {
				adapter.addMessages(resp.getMsgList());
				listView.onLoadMoreComplete();
			}
			adapter.notifyDataSetChanged();
		} else if (what == MSG_LOAD_FAILED) {
			BaseResp resp = (BaseResp) msg[0];
			// Stops only the indicator that matches the failed request; the rows already shown
			// stay as they are.
			if (requestMaxId == 0l) {
				listView.onRefreshComplete();
			} else {
				listView.onLoadMoreComplete();
			}
		}else if(what==ArticleAdapter.ITEM_CLICK_ACTION){
			ArticleInfo articleInfo=(ArticleInfo) msg[0];
			Intent intent=new Intent(this,WebActivity.class);
			intent.putExtra("title", articleInfo.getArticleTitle());
			intent.putExtra("url", articleInfo.getArticleUrl());
			startActivity(intent);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Must run after initViews, because it uses the cleanButton and listView set there.
	 */
	public void setupListeners() {
		bindBackButton();
		cleanButton.setOnClickListener(this);
		listView.setRefreshListener(new NotifyMsgRefreshListener(this));
	}

	public void initViews() {
		listView = (MyListView) findViewById(R.id.listViewReply);
		cleanButton = findViewById(R.id.buttonClean);
		adapter = new MessageAdapter(NotifyMsgActivity.this);
		listView.setAdapter(adapter);
	}

}
