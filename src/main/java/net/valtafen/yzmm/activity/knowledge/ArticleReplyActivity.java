/*
 * Lists the replies of one article and lets a logged-in user post a comment, answer another user's
 * reply or delete a reply. The list loads through MyListView. A refresh replaces the adapter
 * contents and a load-more appends a further page; both results reach dispatchMessage with the
 * refresh flag as the second parameter. Post and delete responses come through onResponse and are
 * forwarded by message code. replyTarget decides whether the next post is a plain comment or an
 * answer, and deleteReplyId remembers which row to remove once a delete succeeds.
 */
package net.valtafen.yzmm.activity.knowledge;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.activity.base.WebActivity;
import net.valtafen.yzmm.adapter2.ArticleAdapter;
import net.valtafen.yzmm.adapter2.ArticleReplyAdapter;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.DeleteArticleReplyData;
import net.valtafen.yzmm.bean.req.QueryArticleReplyListReqData;
import net.valtafen.yzmm.bean.req.ReplyArticleReqData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.QueryArticleReplyListResp;
import net.valtafen.yzmm.bean.vo.ArticleInfo;
import net.valtafen.yzmm.bean.vo.ArticleReplyInfo;
import net.valtafen.yzmm.dialog.ConfirmDialog;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.SavePrefs;
import net.valtafen.yzmm.util.StringUtils;
import net.valtafen.yzmm.util.YzmmAppUtils;
import net.valtafen.yzmm.view.MyListView;

public class ArticleReplyActivity extends BaseActivity {
    private static final int REMOVE_REPLY_MSG = defaultValue++;
    private static final int PROGRESS_MSG = defaultValue++;

    EditText msgEdit;
    MyListView listView;
    ArticleReplyAdapter adapter;

    private View sendButton;
    private long articleId;
    /**
     * Id from the most recent delete request; only this single id is kept, and it is removed from
     * the adapter on success.
     */
    private long deleteReplyId;
    /**
     * Reply being answered; null means a plain comment. It is cleared after each successful post.
     */
    ArticleReplyInfo replyTarget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yzmm_activity_article_reply);
        articleId = getIntent().getLongExtra("articleId", 0);
        bindViews();
        // bindListeners here only wires up the back button, the send button and the list refresh
        // listener. It must run before beginRefresh, which needs the refresh listener to load
        // anything.
        bindListeners();
        listView.beginRefresh();
    }

    public void bindListeners() {
        bindBackButton();
        bindClickListener(sendButton);
        listView.setRefreshListener(new ReplyListLoadListener(this));
    }

    /**
     * Trims the input; a blank message sends nothing and leaves the button enabled. A non-null
     * replyTarget turns the post into type "2" with the answered reply id and author id. The
     * button stays disabled until the response re-enables it through OPERATE_SUCCESS_MSG or
     * OPERATE_ERROR_MSG.
     */
    private void sendReply() {
        String content = getTrimmedText(msgEdit);
        if (!StringUtils.isBlank(content.trim())) {
            ReplyArticleReqData reply = new ReplyArticleReqData();
            reply.setArticleId(articleId);
            reply.setReplyMsg(content);
            if (replyTarget != null) {
                reply.setReplyType("2");
                reply.setRepliedId(String.valueOf(replyTarget.getReplyId()));
                reply.setRepliedAccId(String.valueOf(replyTarget.getAccId()));
            }
            BaseReq req = new BaseReq("replyArticle", reply);

            RequestManager.getInstance().sendRequest(this, req, this);
            sendButton.setEnabled(false);
        }
    }

    /**
     * No dialog is shown for the user's own replies: the author's account id, as a string, is
     * compared with the logged-in account id.
     */
    public void showReplyDialog(final ArticleReplyInfo reply) {
        if (!String.valueOf(reply.getAccId()).equals(YzmmAppUtils.accId)) {
            String textMsg = "确认回复" + reply.getAccName() + "?";
            (new ConfirmDialog(this, "回复", textMsg, "确定", new ReplyClickListener(this, reply), "取消", new ReplyHintResetClickListener(this)))
                    .show();
        }
    }

    @Override
    public void onClick(View view) {
        if (sendButton == view) {// 发送button
            // Without login, starts login with request code 0 instead of posting.
            if (!loginFlag) {
                startLoginForResult(0);
            } else {
                sendReply();
            }
        }
    }

    @Override
    public boolean onResponse(BaseResp resp) {
        // Hides the waiting indicator for every response routed here, before the key is checked.
        hideWaiting();
        if ("replyArticle".equals(resp.getKey())) {
            if (resp.isOk()) {
                sendMessage(OPERATE_SUCCESS_MSG, resp);
            } else {
                // The error message re-enables the send button, and the notice shows the server's
                // message.
                sendMessage(OPERATE_ERROR_MSG, resp);
                sendNoticeMessage(resp.getRespMsg());
            }
        } else if ("deleteArticleReply".equals(resp.getKey())) {
            if (resp.isOk()) {
                sendMessage(REMOVE_REPLY_MSG, resp);
            } else {
                sendNoticeMessage(resp.getRespMsg());
            }
        }
        return false;
    }

    @Override
    public void dispatchMessage(int msgCode, Object... params) {
        if (msgCode == ArticleReplyAdapter.ROW_CLICK_ACTION) {
            ArticleReplyInfo reply = (ArticleReplyInfo) params[0];
            showReplyDialog(reply);
        } else if (msgCode == REMOVE_REPLY_MSG) {
            // Relies on deleteReplyId, which deleteReply set when the request went out.
            adapter.removeReply(deleteReplyId);
            adapter.notifyDataSetChanged();
        } else if (msgCode == ArticleReplyAdapter.DELETE_ACTION) {
            ArticleReplyInfo reply = (ArticleReplyInfo) params[0];
            deleteReply(reply.getReplyId());
        } else if (msgCode == OPERATE_SUCCESS_MSG) {
            sendButton.setEnabled(true);
            // The next message is a plain comment again.
            replyTarget = null;
            msgEdit.setHint("说点什么吧");
            setEditText(msgEdit, "");
            // Reloads the list with a refresh and closes the keyboard.
            listView.beginRefresh();
            hideKeyboard();
        } else if (msgCode == OPERATE_ERROR_MSG) {
            sendButton.setEnabled(true);
        } else if (msgCode == MSG_LOAD_OK) {
            QueryArticleReplyListResp resp = (QueryArticleReplyListResp) params[0];
            boolean refresh = (Boolean) params[1];
            // A refresh replaces the list and ends the pull-to-refresh state; a load-more appends
            // the page and ends the load-more state.
            if (refresh) {
                adapter.setReplies(resp.getReplyList());
                listView.onRefreshComplete();
            } else {
                adapter.addReplies(resp.getReplyList());
                listView.onLoadMoreComplete();
            }

            adapter.notifyDataSetChanged();
        } else if (msgCode == MSG_LOAD_ERROR) {

            BaseResp resp = (BaseResp) params[0];
            boolean refresh = (Boolean) params[1];
            // Ends the matching busy state even on failure, then shows the server message.
            if (refresh) {
                listView.onRefreshComplete();
            } else {
                listView.onLoadMoreComplete();
            }
            sendNoticeMessage(resp.getRespMsg());
        } else if (msgCode == ArticleAdapter.ITEM_CLICK_ACTION) {
            // Opens the clicked article's URL in WebActivity under its title.
            ArticleInfo info = (ArticleInfo) params[0];
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("title", info.getArticleTitle());
            intent.putExtra("url", info.getArticleUrl());
            startActivity(intent);
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        // 登录状态变化时重新加载回复列表
        boolean nowLogin = SavePrefs.loadGlobalData(this);
        // A login change reloads the list with a refresh.
        if (loginFlag != nowLogin) {
            loadReplies(true);
        }
        loginFlag = nowLogin;
    }

    public void deleteReply(long replyId) {
        // Shows the waiting text first; the id is stored before sending so the success message
        // knows which row to drop.
        sendTextMessage("删除中...", PROGRESS_MSG);

        DeleteArticleReplyData data = new DeleteArticleReplyData();
        deleteReplyId = replyId;
        BaseReq req = new BaseReq("deleteArticleReply", data);

        data.setReplyId(replyId);
        RequestManager.getInstance().sendRequest(this, req, this);
    }

    public void bindViews() {
        msgEdit = (EditText) findViewById(R.id.editTextMsg);
        listView = (MyListView) findViewById(R.id.listViewReply);
        adapter = new ArticleReplyAdapter(this);
        listView.setAdapter(adapter);
        sendButton = findViewById(R.id.buttonSend);
    }

    /**
     * onResume calls this with refresh true. A load-more passes the smallest reply id in the
     * adapter as maxId, while a refresh leaves it unset. The result goes to a ReplyResultListener
     * carrying the same flag.
     */
    void loadReplies(boolean refresh) {
        QueryArticleReplyListReqData query = new QueryArticleReplyListReqData();
        query.setArticleId(articleId);
        if (!refresh) {
            query.setMaxId(adapter.getMinReplyId());
        }
        BaseReq req = new BaseReq("queryArticleReplyList", query);
        RequestManager.getInstance().sendRequest(this, req, new ReplyResultListener(this, refresh));
    }

}
