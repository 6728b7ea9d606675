/*
 * Shows one shared post with its images, video, voice clip, link, likes, viewers and reply thread,
 * and lets the user like it, reply, delete, share or copy it. onCreate builds the views, draws any
 * post passed in as JSON straight away, then sends a queryShareDetail request. onResponse turns
 * each server answer into one of the message codes that dispatchMessage branches on to update the
 * screen. A successful detail load replaces shareInfo and redraws everything through refreshView
 * and the update methods. Likes and new replies re-request the detail, while a deleted reply is
 * removed only from the local list, using the replyTarget set when the delete was sent.
 */
package net.valtafen.yzmm.activity.listener;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.ArrayList;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.acc.AccUserinfoActivity;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.activity.base.ShowImageActivity;
import net.valtafen.yzmm.activity.share.NotifyNotReceivedUsersActivity;
import net.valtafen.yzmm.adapter.ReplyAdapter;
import net.valtafen.yzmm.bean.req.AgreeShareReqData;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.DeleteShareReplyData;
import net.valtafen.yzmm.bean.req.DeleteShareReqData;
import net.valtafen.yzmm.bean.req.QueryShareDetailReqData;
import net.valtafen.yzmm.bean.req.ReplyShareReqData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.QueryShareDetailResp;
import net.valtafen.yzmm.bean.vo.ReplyInfo;
import net.valtafen.yzmm.bean.vo.ShareInfo;
import net.valtafen.yzmm.bean.vo.UserInfo;
import net.valtafen.yzmm.dialog.ConfirmDialog;
import net.valtafen.yzmm.dialog.SelectDialog;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.StringUtils;
import net.valtafen.yzmm.util.YzmmAppUtils;

/**
 * Ordinary clicks use this activity as the listener and land in onClick; long presses on the
 * header and the message text land in onLongClick.
 */
public class DynamicDetailActivity extends BaseActivity implements View.OnLongClickListener {
    /**
     * Each code takes the next value of the inherited counter during class initialisation, in the
     * order written, so the codes here all differ from one another. The first three are public;
     * the rest are private to this class.
     */
    public final static int REQUEST_VIDEO_PLAY = defaultValue ++;
    public final static int REQUEST_VOICE_PLAY = defaultValue ++;
    public final static int REPLY_DELETED = defaultValue ++;
    private static final int MSG_VOICE_PAUSED = defaultValue++;
    private static final int MSG_VOICE_PLAY_ENDED = defaultValue++;
    private static final int MSG_QUERY_DETAIL_FAIL = defaultValue++;
    private static final int MSG_QUERY_DETAIL_SUCC = defaultValue++;
    private static final int AGREE_UPDATED = defaultValue++;
    private static final int MTA_REPLY_SUCCESS = defaultValue++;
    private static final int MTA_REPLY_FAIL = defaultValue++;
    private static final int MSG_DELETE_REPLY_COMMENT = defaultValue++;
    
    private ListView replyListView;
    private TextView agreeNumText;
    private TextView agreeListText;
    private TextView replyNumText;
    private TextView viewNumText;
    private TextView msgTypeText;
    private ImageView goodIcon;
    private ImageView headImage;
    private ImageView videoImage;
    private View headView;
    private View videoLayout;
    private View voiceLayout;
    private TextView shareInfoText;
    private TextView userNameText;
    private TextView postTimeText;
    private TextView voiceText;
    
    /**
     * The post on screen. It stays null until the JSON extra is parsed or the first detail
     * response arrives, and most methods return early or hide their controls while it is null.
     */
    ShareInfo shareInfo;
    /**
     * Comes from the "id" extra. When it is non-empty it is sent in detail requests in preference
     * to shareInfo's own id.
     */
    String shareId;
    private ReplyAdapter adapter;
    EditText replyEditText;
    /**
     * The reply being answered or deleted; null means a new comment goes straight on the post. It
     * is cleared after a reply succeeds, after a local delete and when a delete request fails.
     */
    ReplyInfo replyTarget;
    
    private BitmapUtils bitmapUtils;
    private BitmapUtils userBitmapUtils;
    private View voicePlayView;
    private View voiceStopView;
    private View shareView;
    private View goodView;
    private View sendButton;
    private View replyView;
    private TextView replyLabel;
    /**
     * Built afresh on each send and dropped again when the trimmed text is empty.
     */
    private ReplyShareReqData replyRequest;
    /**
     * Both lists are taken from the last detail response: agreeList feeds the like line and
     * viewList the readers screen.
     */
    private ArrayList<UserInfo> agreeList;
    private ArrayList<UserInfo> viewList;
    private TextView userTypeText;
    private View agreeLabelView;
    private View readedView;
    private View notReceivedView;
    /**
     * Set by the first successful detail load. After that, neither the loading view nor the
     * load-error view is shown again, so later refreshes happen quietly.
     */
    private boolean detailLoaded = false;
    /**
     * voiceLayout is tagged with the post and each image view with an ImageTag before these shared
     * listeners are attached to them.
     */
    private View.OnClickListener voiceClickListener = new DynamicDetailTagClickListener(this);
    private View.OnClickListener imageClickListener = new DynamicDetailReplyTagListener(this);
    SocializeListeners.SnsPostListener sharePostListener = new DynamicDetailShareResultListener(this);
    private TextView urlText;
    private View urlView;
    private View deleteView;
    /**
     * Fifty slots filled by initViews; a slot stays null when its id field cannot be found.
     */
    private ImageView[] imageViews;
    /**
     * Number of images in shareInfo. refreshView sets it before updateImages reads it.
     */
    private int imageCount;
    /**
     * true 时详情加载完成后打开回复输入
     */
    boolean pendingReply;
    private LayoutInflater inflater;

    
    /**
     * Needs inflater to be set first, which onCreate does. The header is added before setAdapter,
     * because older ListView versions reject addHeaderView once an adapter is set. The adapter
     * starts with no replies until the detail response fills it.
     */
    public void initViews() {
        replyEditText = (EditText) findViewById(R.id.editTextMsg);
        
        replyListView = (ListView) findViewById(R.id.listViewReply);
        headView = inflater.inflate(R.layout.yzmm_item_dynamic_detail_head, null);
        replyListView.addHeaderView(headView);
        urlText = ((TextView) headView.findViewById(R.id.textViewUrl));
        urlView = headView.findViewById(R.id.viewUrl);
        readedView = headView.findViewById(R.id.viewReaded);
        notReceivedView = headView.findViewById(R.id.viewUserNotReceived);
        agreeLabelView = headView.findViewById(R.id.viewAgree);
        goodView = headView.findViewById(R.id.viewGood);
        replyView = headView.findViewById(R.id.viewReply);
        voicePlayView = headView.findViewById(R.id.imageViewPlay);
        voiceStopView = headView.findViewById(R.id.imageViewStop);
        replyLabel = ((TextView) headView.findViewById(R.id.textViewReplyLabel));
        agreeListText = ((TextView) headView.findViewById(R.id.textViewAgreeList));
        
        adapter = new ReplyAdapter(this);
        adapter.setReplies(null);
        replyListView.setAdapter(adapter);
        
        voicePlayView = findViewById(R.id.imageViewPlay);
        voiceStopView = findViewById(R.id.imageViewStop);
        
        imageViews = new ImageView[50];
        for (int i=0;i<50;i++) {
            try {
                // 图片控件 id 按 imageView1..imageView50 反射查找
                int viewId = R.id.class.getField("imageView"+(i+1)).getInt(null);
                imageViews[i] = (ImageView) headView.findViewById(viewId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        shareInfoText = ((TextView) findViewById(R.id.textViewShareInfo));
        TextView temp = (TextView) headView.findViewById(R.id.textViewShareInfo);
        userNameText = ((TextView) findViewById(R.id.textViewUserName));
        headImage = (ImageView) findViewById(R.id.imageViewHeadImg);
        postTimeText = (TextView) findViewById(R.id.textViewPostTime);
        goodIcon = (ImageView) headView.findViewById(R.id.imageViewGoodIcon);
        agreeNumText = (TextView) findViewById(R.id.textViewAgreeNum);
        replyNumText = (TextView) findViewById(R.id.textViewReplyNum);
        viewNumText = (TextView) findViewById(R.id.textViewViewNum);
        msgTypeText = (TextView) findViewById(R.id.textViewMsgType);
        userTypeText = (TextView) headView.findViewById(R.id.textViewUserType);
        shareView = findViewById(R.id.viewShare);
        deleteView = findViewById(R.id.viewDelete);
        sendButton = findViewById(R.id.buttonSend);
        videoLayout = findViewById(R.id.layoutVideo);
        videoImage = (ImageView) findViewById(R.id.imageViewVideo);
        voiceLayout = findViewById(R.id.layoutVoice);
        voiceText = (TextView) findViewById(R.id.textViewVoice);
    }
    
    
    
    
    /**
     * Every click target is routed to onClick. The header and the message text also get long-click
     * handling for the copy dialog.
     */
    public void bindListeners() {
        bindBackButton();
        shareView.setOnClickListener(this);
        deleteView.setOnClickListener(this);
        replyView.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        goodView.setOnClickListener(this);
        readedView.setOnClickListener(this);
        notReceivedView.setOnClickListener(this);
        
        headView.setLongClickable(true);
        headView.setOnLongClickListener(this);
        shareInfoText.setLongClickable(true);
        shareInfoText.setOnLongClickListener(this);
    }
    
    /**
     * Does nothing until the post is known. An isAgree of "0" sends agreeType "1", and any other
     * value sends "2". The local flag is flipped only when onResponse sees success.
     */
    public void toggleAgree() {
        if (shareInfo == null ) {
            return;
        }
        AgreeShareReqData reqData = new AgreeShareReqData();
        BaseReq req = new BaseReq("agreeShare", reqData);
        reqData.setMsgId(shareInfo.getShareId());
        reqData.setMsgType(shareInfo.getMsgType());
        if ("0".equals(shareInfo.getIsAgree())) {
            reqData.setAgreeType("1");
        } else {
            reqData.setAgreeType("2");
        }
        RequestManager.getInstance().sendRequest(this, req, this);
    }
    
    /**
     * Carries out the screen updates for each message code, including the codes posted by
     * onResponse and ReplyAdapter's action codes. args holds the payload, which each branch casts
     * to its own type.
     */
    @Override
    public void dispatchMessage(int what, Object... args) {
        // The play and pause events apply only when the url in args matches this post's clip, so
        // events for other clips are ignored. State 1 shows the play view and state 2 shows the
        // stop view.
        if (what == MSG_VOICE_PLAYING) {
            String url = (String) args[0];
            if (url.equals(shareInfo.getVoiceUrl())) {
                shareInfo.setVoiceState(1);
                voicePlayView.setVisibility(View.VISIBLE);
                voiceStopView.setVisibility(View.GONE);
            }
        } else if (what == MSG_VOICE_PAUSED) {
            String url = (String) args[0];
            if (url.equals(shareInfo.getVoiceUrl())) {
                shareInfo.setVoiceState(2);
                voicePlayView.setVisibility(View.GONE);
                voiceStopView.setVisibility(View.VISIBLE);
            }
        } else if (what == MSG_VOICE_PLAY_ENDED) {
            // The end of playback resets the controls whatever url was playing.
            shareInfo.setVoiceState(2);
            voicePlayView.setVisibility(View.GONE);
            voiceStopView.setVisibility(View.VISIBLE);
        } else if (what == MSG_QUERY_DETAIL_FAIL) {
            BaseResp resp = (BaseResp) args[0];
            // After a first success, a failed refresh leaves the current content on screen instead
            // of showing the error view.
            if (!detailLoaded) {
                showLoadError(resp.getRespMsg(), new DynamicDetailRefreshClickListener(this));
            }
        } else if (what == MSG_QUERY_DETAIL_SUCC) {
            detailLoaded = true;
            QueryShareDetailResp queryShareDetailResp = (QueryShareDetailResp) args[0];
            adapter.setReplies(queryShareDetailResp.getReplyList());
            adapter.notifyDataSetChanged();
            // getCount is the reply adapter's own count, so the header row is not included; with
            // zero replies the label is hidden.
            if(adapter.getCount()>0){
            	replyLabel.setVisibility(View.VISIBLE);
            }else{
            	replyLabel.setVisibility(View.GONE);
            }
            // The server copy replaces whatever shareInfo was shown, including one parsed from the
            // JSON extra. The adapter is given the same object.
            shareInfo = queryShareDetailResp.getShareInfo();
            adapter.setShareInfo(shareInfo);
            agreeList = queryShareDetailResp.getAgreeList();
            viewList = queryShareDetailResp.getViewList();
            refreshView();
            updateShareButton();
            updateDeleteButton();
            updateVoiceView();
            if (pendingReply) {
                // The flag is cleared before focusing, so later refreshes, such as the one after a
                // like, do not open the reply input again.
                pendingReply = false;
                postDelayedTo(replyEditText);
            }
        } else if (what == REQUEST_VOICE_PLAY) {
            ShareInfo info = (ShareInfo) args[0];
            playAudio(info.getVoiceUrl());
        } else if (what == AGREE_UPDATED) {
            // onResponse has already flipped isAgree, so the icon shows the new state before the
            // counts and agree list return from the fresh request.
            updateAgreeIcon();
            /** 重新请求后台 */
            requestDetail();
        } else if (what == MSG_DELETE_SUCCESS) {
            setResult(RESULT_OK);
            finish();
        } else if (what == MTA_REPLY_SUCCESS) {
            // After a successful reply the screen resets to a top-level comment. The target is
            // cleared, the text and hint are reset, the keyboard is hidden, the thread is reloaded
            // and the send button is enabled again.
            replyTarget = null;
            setEditText(replyEditText, "");
            replyEditText.setHint("说点什么吧");
            hideKeyboard();
            requestDetail();
            sendButton.setEnabled(true);
        } else if (what == MTA_REPLY_FAIL) {
            sendButton.setEnabled(true);
        } else if (what == ReplyAdapter.ACTION_REPLY_CLICK) {
            ReplyInfo info = (ReplyInfo) args[0];
            confirmReply(info);
        } else if (what == REPLY_DELETED) {
            /** 删除本地的评论, 不重新从后台获取 */
            adapter.removeReply(replyTarget);
            // removeReply uses the target that requestDeleteReply stored, so the target must still
            // be set when this message arrives; it is cleared only after that.
            replyTarget = null;
            adapter.notifyDataSetChanged();
        } else if (what == ReplyAdapter.ACTION_DELETE_REPLY) {
            ReplyInfo info = (ReplyInfo) args[0];
            confirmDeleteReply(info);
        }
    }
    
    /**
     * Only shows the dialog. The confirm and cancel buttons each get their own listener bound to
     * this activity.
     */
    public void showDeleteDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this,
                "删除",
                "确认删除?",
                "确定", 
                new DynamicDetailCommentClickListener(this),
                "取消",
                new DynamicDetailNoopClickListener(this));
        dialog.show();
    }
    
    /**
     * Skipped while shareInfo is null. On success, onResponse posts MSG_DELETE_SUCCESS, which
     * closes the activity with RESULT_OK.
     */
    public void requestDelete() {
        if (shareInfo != null) {
            DeleteShareReqData reqData = new DeleteShareReqData();
            BaseReq req = new BaseReq("deleteShare", reqData);
            reqData.setShareId(shareInfo.getShareId());
            RequestManager.getInstance().sendRequest(this, req, this);
        }
    }
    
    /**
     * Each image url goes through passThrough and gets the post message as its caption, so both
     * lists have the same length and index picks the first image shown. A null or empty image list
     * opens nothing.
     */
    public void previewImages(ShareInfo info, int index) {
        if (info.getImgList() == null || info.getImgList().size() == 0) {
            return;
        }
        ArrayList<String> images = new ArrayList<String>();
        ArrayList<String> desc = new ArrayList<String>();
        for(int i=0;i<info.getImgList().size();i++) {
            images.add(YzmmAppUtils.passThrough(info.getImgList().get(i)));
            desc.add(info.getMessage());
        }
        ShowImageActivity.start(this, images, desc, index);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    public void onClick(View view) {
        // The avatar and user name open the poster's profile once the post is known. Every other
        // view is matched by identity against the stored fields.
        if (view != headImage && view != userNameText) {
            if (view == shareView) {
                share(shareInfo, sharePostListener);
            } else if (view == deleteView) {
                showDeleteDialog();
            } else if (view == goodView) {
                toggleAgree();
            } else if (view == readedView) {
                // The readers screen opens only when the last response listed at least one viewer.
                if (viewList != null && viewList.size() > 0) {
                    Intent intent = new Intent(this, ViewListActivity.class);
                    intent.putExtra("users", viewList);
                    startActivity(intent);
                }
            } else if (view == replyView) {
                postDelayedTo(replyEditText);
            } else if (view == sendButton) {
                sendReply();
            } else if (view == videoLayout) {
                if (shareInfo != null && shareInfo.getVideoUrl() != null) {
                    playVideo(shareInfo.getVideoUrl());
                }
            } else if (view == notReceivedView) {
                Intent intent = new Intent(this, NotifyNotReceivedUsersActivity.class);
                intent.putExtra("shareId", shareInfo.getShareId());
                startActivity(intent);
            }
        } else if (shareInfo != null) {
            AccUserinfoActivity.start(this, String.valueOf(shareInfo.getUserAccId()), shareInfo.getUserId());
        }
    }
    
    /**
     * Share is offered only for a loaded post that has a non-empty share url.
     */
    public void updateShareButton() {
        if (shareInfo == null) {
            shareView.setVisibility(View.GONE);
        } else {
            // 若share_url为空不显示按钮
            if (StringUtils.isEmpty(shareInfo.getShareUrl())) {
                shareView.setVisibility(View.GONE);
            } else {
                shareView.setVisibility(View.VISIBLE);
            }
        }
    }
    
    /**
     * Message type "5" never shows delete. For any other type, isUserTypeZero shows it on every
     * post; otherwise only the poster sees it, matched by user id against the current user.
     */
    public void updateDeleteButton() {
        if (shareInfo == null) {
            deleteView.setVisibility(View.GONE);
        } else if (!"5".equals(shareInfo.getMsgType())) {
        	if(isUserTypeZero()){
                deleteView.setVisibility(View.VISIBLE);
                return;
            }
        	if (shareInfo.getUserId()!=null&&shareInfo.getUserId().equals(YzmmAppUtils.currentUser.getUserId())){
        		deleteView.setVisibility(View.VISIBLE);
        	}else{
        		deleteView.setVisibility(View.GONE);
        	}
        }else{
        		deleteView.setVisibility(View.GONE);
        	}
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: the inflater must exist before initViews, and the views must be
        // bound before refreshView. refreshView draws nothing while shareInfo is still null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yzmm_activity_yz_dynamic_detail);
        
        inflater = LayoutInflater.from(this);
        initViews();
        bindListeners();
        bitmapUtils = new BitmapUtils(this, YzmmAppUtils.imageCacheDir);
        bitmapUtils.configDefaultLoadingImage(R.drawable.yzmm_default);
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.yzmm_default);
        
        userBitmapUtils = new BitmapUtils(this, YzmmAppUtils.imageCacheDir);
        userBitmapUtils.configDefaultLoadingImage(R.drawable.yzmm_login_icon_default_user);
        userBitmapUtils.configDefaultLoadFailedImage(R.drawable.yzmm_login_icon_default_user);
	    
        // For example, start(context, "42") sets only "id", so shareInfo stays null, the first
        // refreshView draws nothing and the screen waits on the detail response.
        shareId = getIntent().getStringExtra("id");
        if (shareId == null) {
            shareInfo = JSON.parseObject(getIntent().getStringExtra("shareInfo"), ShareInfo.class);
        }
        refreshView();
        requestDetail();

        // Read here and consumed by the detail success branch of dispatchMessage.
        pendingReply = getIntent().getBooleanExtra("reply", false);
        updateDeleteButton();
    }
    
    /**
     * Passes only the id, so the post is always loaded from the server rather than from JSON.
     */
    public static void start(Context context, String shareId) {
        Intent intent = new Intent(context, DynamicDetailActivity.class);
        intent.putExtra("id", shareId);
        context.startActivity(intent);
    }

    /**
     * Hides the waiting view for every response, then dispatches on the request key. Unknown keys
     * are ignored, and false is returned in every case.
     */
    @Override
    public boolean onResponse(BaseResp response) {
        hideWaiting();
        if("agreeShare".equals(response.getKey())) {
            if (response.isOk()) {
                YzmmAppUtils.writeDebugLog("点赞或者取消点赞接口成功");
                // Flipping the local flag mirrors the agreeType chosen in toggleAgree: "0" becomes
                // "1", and any other value becomes "0".
                if ("0".equals(shareInfo.getIsAgree())) {
                    shareInfo.setIsAgree("1");
                } else {
                    shareInfo.setIsAgree("0");
                }
                sendMessage(AGREE_UPDATED);
            } else {
                sendNoticeMessage(response.getRespMsg());
            }
        } else if ("deleteShare".equals(response.getKey())) {
            if (response.isOk()) {
                sendMessage(MSG_DELETE_SUCCESS);
            } else {
                sendNoticeMessage(response.getRespMsg());
            }
        } else if ("deleteShareReply".equals(response.getKey())) {
            if (response.isOk()) {
                sendMessage(REPLY_DELETED);
            } else {
                // A failed delete clears the target that requestDeleteReply stored.
                replyTarget = null;
                sendNoticeMessage(response.getRespMsg());
            }
        } else  if("queryShareDetail".equals(response.getKey())){
            if (response.isOk()) {
                QueryShareDetailResp respGet = (QueryShareDetailResp) response;
                sendMessage(MSG_QUERY_DETAIL_SUCC, respGet);
            } else {
                sendMessage(MSG_QUERY_DETAIL_FAIL, response);
            }
        } else  if("replyShare".equals(response.getKey())){
            if (response.isOk()) {
                sendMessage(MTA_REPLY_SUCCESS);
            } else {
                // Both a notice and MTA_REPLY_FAIL are sent, so the send button that sendReply
                // disabled is enabled again.
                sendNoticeMessage(response.getRespMsg());
                sendMessage(MTA_REPLY_FAIL);
            }
        }
        return false;
    }
    
    @Override
    public void onPause() {
        super.onPause();
    }
    
    @Override
    public void onResume() {
        super.onResume();
    }
    
    /**
     * Needs either an id or a post. The id is sent when it is non-empty; otherwise the post's own
     * id is sent. The loading view appears only before the first successful load.
     */
    public void requestDetail() {
        if (shareInfo != null || shareId != null) {
            if (!detailLoaded) {
                showLoading(null, null);
            }
            QueryShareDetailReqData reqData = new QueryShareDetailReqData();
            BaseReq req = new BaseReq("queryShareDetail", reqData);
            reqData.setShareId(StringUtils.isEmpty(shareId) ? shareInfo.getShareId() : shareId);
            RequestManager.getInstance().sendRequest(this, req, this);
        }
    }
    
    public void confirmReply(ReplyInfo info) {
        // No confirmation is offered when the reply's userId equals YzmmAppUtils.userId; a
        // null userId always asks.
        if (info.getUserId() == null ||  !info.getUserId().equals(YzmmAppUtils.userId)) {
            // The prompt names the reply's author, and the confirm listener receives the reply
            // itself.
            String message = "确认回复" + info.getUserName() + "?";
            new ConfirmDialog(this,
                    "回复",
                    message,
                    "确定", 
                    new DynamicDetailReplyClickListener(this, info),
                   "取消",
                    new DynamicDetailClearReplyHintListener(this)).show();
        }
    }

    /**
     * Deleting a reply waits on the confirm listener, which receives the reply; cancel has its own
     * listener.
     */
    public void confirmDeleteReply(ReplyInfo info) {
        new ConfirmDialog(this,
                "删除",
                "删除该评论吗?",
                "确定", 
                new ReplyClickListener(this, info),
                "取消",
                new DynamicDetailClearReplyListener(this)).show();
    }
    
    /**
     * Stores the reply in replyTarget before sending, because REPLY_DELETED removes exactly that
     * object from the adapter once the server agrees.
     */
    public void requestDeleteReply(ReplyInfo info) {
        sendTextMessage(null, MSG_DELETE_REPLY_COMMENT);
        DeleteShareReplyData reqData = new DeleteShareReplyData();
        BaseReq req = new BaseReq("deleteShareReply", reqData);
        replyTarget = info;
        reqData.setReplyId(info.getReplyId());
        RequestManager.getInstance().sendRequest(this, req, this);
    }

    /**
     * Does nothing until the post is known. The send button stays disabled for the whole request.
     * It is enabled again by the success or failure message, or at once when the text is empty.
     * replyType "1" is a comment on the post; "2" answers replyTarget and carries its reply id,
     * user id and user name.
     */
    public void sendReply() {
        if (shareInfo != null) {
            sendButton.setEnabled(false);
            replyRequest = new ReplyShareReqData();
            replyRequest.setShareId(shareInfo.getShareId());
            if (replyTarget == null) {
                replyRequest.setReplyType("1");
            } else {
                replyRequest.setCommentId(replyTarget.getReplyId());
                replyRequest.setReplyType("2");
                replyRequest.setReplyUserId(replyTarget.getUserId());
                replyRequest.setReplyUserName(replyTarget.getUserName());
            }
            String replyMsg = getTrimmedText(replyEditText);
            if (!StringUtils.isEmpty(replyMsg)) {
                BaseReq req = new BaseReq("replyShare", replyRequest);
                replyRequest.setReplyMsg(replyMsg.trim());
                RequestManager.getInstance().sendRequest(this, req, this);
            } else {
                replyRequest = null;
                sendButton.setEnabled(true);
            }
        }
    }
    
    /**
     * Redraws the header from shareInfo and does nothing while it is null. Message type "5" gives
     * the author name a different fixed colour from all other types.
     */
    public void refreshView() {
        if (shareInfo != null) {
            if ("5".equals(shareInfo.getMsgType())) {
                userNameText.setTextColor(0xff01c19c);
            } else {
                userNameText.setTextColor(0xff333333);
            }
            // LinkMovementMethod lets links in the formatted message respond to taps.
            shareInfoText.setMovementMethod(LinkMovementMethod.getInstance());
            shareInfoText.setText(StringUtils.formatContent(this, shareInfo.getMessage()));
            userNameText.setText(shareInfo.getUserName());
            postTimeText.setText(YzmmAppUtils.formatRelativeTime(shareInfo.getPostTime()));
            // imageCount must be set here, before updateImages runs further down.
            imageCount = shareInfo.getImgList() == null ? 0 : shareInfo.getImgList().size();
            agreeNumText.setText(shareInfo.getAgreeNum());
            replyNumText.setText(shareInfo.getReplyNum());
            viewNumText.setText(shareInfo.getViewNum()+"");
            YzmmAppUtils.setNoticeTypeLabel(msgTypeText, shareInfo.getMsgType());
            
            // The not-received list is offered for type "1" posts, except when isUserTypeTwo
            // holds.
            if ("1".equals(shareInfo.getMsgType()) && !isUserTypeTwo()) {
                notReceivedView.setVisibility(View.VISIBLE);
            } else {
                notReceivedView.setVisibility(View.GONE);
            }
            
            YzmmAppUtils.setRoleLabel(userTypeText, shareInfo.getUserType());
            voiceText.setText(shareInfo.getVoiceTime()+"''");
            if (!StringUtils.isEmpty(shareInfo.getUrl())) {
                urlView.setVisibility(View.VISIBLE);
                urlView.setOnClickListener(new DynamicDetailWebClickListener(this));
                urlText.setText(StringUtils.withDefault(shareInfo.getTitle(), "查看详情"));
            } else {
                urlView.setVisibility(View.GONE);
            }
            loadHeadImage();
            updateImages();
            updateVideoView();
            updateVoiceView();
            updateAgreeIcon();
            updateAgreeList();
            bindClick(headImage, null,  shareInfo.getUserId());
            bindClick(userNameText, null,  shareInfo.getUserId());
        }
    }

    /**
     * The post is stored as the layout's tag, next to the shared voice listener that is attached
     * to it.
     */
    public void updateVoiceView() {
        if (shareInfo != null) {
            if (StringUtils.isEmpty(shareInfo.getVoiceUrl())) {
                voiceLayout.setVisibility(View.GONE);
            } else {
                voiceLayout.setVisibility(View.VISIBLE);
                voiceLayout.setTag(shareInfo);
                voiceLayout.setOnClickListener(voiceClickListener);
                voiceText.setText(shareInfo.getVoiceTime()+"''");
            }
        }
    }
    
    public void loadHeadImage() {
        if (shareInfo != null && !StringUtils.isEmpty(shareInfo.getHeadImg())) {
            userBitmapUtils.display(headImage, shareInfo.getHeadImg());
        }
    }
    
    /**
     * Sizes a square tile to a quarter of the screen width after taking 35dp off, for both the
     * video and the images. For a 1080px-wide screen where 35dp converts to 105px, (1080 - 105) /
     * 4 = 243.75, which is cast down to 243px. The view's layout params must be LinearLayout ones,
     * or the cast throws.
     */
    public void resizeImageView(View view) {
        int eachSize = (int) ((getScreenWidth() - StringUtils.dpToPx(this, 35.0F)) / 4f);
        
        LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) view.getLayoutParams();
        layoutParam.width = eachSize;
        layoutParam.height = eachSize;
        view.setLayoutParams(layoutParam);
    }
    
    /**
     * Reads shareInfo without a null check, so it relies on refreshView having checked it already.
     * A non-empty cover image shows the tile, and a tap goes to onClick, which plays the video
     * url.
     */
    public void updateVideoView() {
        if (StringUtils.isEmpty(shareInfo.getVideoImg())) {
            videoLayout.setVisibility(View.GONE);
        } else {
            videoLayout.setVisibility(View.VISIBLE);
            resizeImageView(videoLayout);
            videoLayout.setTag(shareInfo);
            videoLayout.setOnClickListener(this);
            bitmapUtils.display(
                    videoImage, 
                    YzmmAppUtils.toThumbnailUrl(shareInfo.getVideoImg()));
        }
    }
    
    /**
     * index picks both the image url and the view slot, so it must be below both the image count
     * and the 50 slots. The ImageTag records which post and which position were tapped.
     */
    public void showImage(int index) {
        ArrayList<String> images = shareInfo.getImgList();
        imageViews[index].setVisibility(View.VISIBLE);
        resizeImageView(imageViews[index]);
        BitmapDisplayConfig config = new BitmapDisplayConfig();
        config.setAutoRotation(true);
        bitmapUtils.display(imageViews[index], YzmmAppUtils.toThumbnailUrl(images.get(index)), config);
        imageViews[index].setTag(new ImageTag(shareInfo, index));
        imageViews[index].setOnClickListener(imageClickListener);
    }
    
    /**
     * All slots are hidden first, so a post with fewer images than the previous one leaves no
     * stale pictures. Then the first imageCount slots are shown in order.
     */
    public void updateImages() {
        int count = imageCount;
        
        for(ImageView v : imageViews) {
            v.setVisibility(View.GONE);
        }
        
        if (count != 0 && shareInfo != null) {
            shareInfo.getImgList();
            for(int i=0;i<count;i++) {
                showImage(i);
            }
        }
    }
    
    /**
     * Only "1" counts as liked; any other value shows the plain icon.
     */
    public void updateAgreeIcon() {
        if (shareInfo != null) {
            if ("1".equals(shareInfo.getIsAgree())) {
                goodIcon.setImageResource(R.drawable.yzmm_item_topic_agree_yes);
            } else {
                goodIcon.setImageResource(R.drawable.yzmm_item_topic_agree);
            }
        }
    }
    
    /**
     * Names are joined with ", ", then the comma before the last space is deleted and the suffix
     * is added. For users A and B, "A, B, " becomes "A, B " and then "A, B  觉得很赞". With no likes,
     * only the placeholder text is set, and the label view's visibility is left as it was.
     */
    private void updateAgreeList() {
        if (agreeList == null || agreeList.size() == 0) {
        	agreeListText.setText("暂无点赞");
        } else {
            agreeLabelView.setVisibility(View.VISIBLE);
            StringBuffer sb = new StringBuffer();
            for(int i=0;i<agreeList.size();i++) {
               UserInfo userInfo = agreeList.get(i);
               sb.append(userInfo.getUserName()).append(", ");
            }
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 2);
                sb.append(" 觉得很赞");
            }
            agreeListText.setText(sb.toString());
        }
    }
    
    @Override
    public boolean onLongClick(View v) {
        if (shareInfo != null) {
            SelectDialog dialog = new SelectDialog(this, 
                    "操作", 
                    new String[]{"复制消息"},
                    new DynamicDetailShareMessageListener(this));
            dialog.show();
        }
        return true;
    }
    
    /**
     * Tag set on each image view that pairs the post with the position of that image in its list.
     */
    class ImageTag {
        ShareInfo shareInfo;
        int index;
        public ImageTag(ShareInfo info, int whichImage) {
            shareInfo = info;
            index = whichImage;
        }
    }

}
