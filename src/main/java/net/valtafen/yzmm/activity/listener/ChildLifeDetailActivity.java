/*
 * Shows one child-life post with its replies and lets the user reply to it or delete it. onCreate
 * parses the post from the "info" intent extra and binds it into a header view at once, then asks
 * the server for the full detail. When that detail arrives, it replaces childLife and the header
 * is bound again. Server results reach onResponse, which turns them into messages that
 * dispatchMessage handles. A successful reply clears the reply state and queries the detail again,
 * and a successful delete closes the screen with RESULT_OK. The SEND_SUCCESS receiver lives from
 * onCreate until onDestroy.
 */
package net.valtafen.yzmm.activity.listener;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.adapter.ReplyAdapter;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.DeleteChildLifeDetailReqData;
import net.valtafen.yzmm.bean.req.QueryChildLifeDetailData;
import net.valtafen.yzmm.bean.req.ReplyChildLifeReqData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.QueryChildLifeDetailResp;
import net.valtafen.yzmm.bean.vo.ChildLifeBean;
import net.valtafen.yzmm.bean.vo.ReplyInfo;
import net.valtafen.yzmm.dialog.ConfirmDialog;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.ResponseListener;
import net.valtafen.yzmm.util.StringUtils;
import net.valtafen.yzmm.util.YzmmAppUtils;

public class ChildLifeDetailActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
    /**
     * Event ids come from the shared defaultValue counter. Each ++ takes the next number, so these
     * ids depend on the order of the static declarations in this class.
     */
    protected static final int showImageEvent = defaultValue++;
    /**
     * Registered at the end of onCreate and unregistered in onDestroy, so it only receives while
     * the activity exists.
     */
    BroadcastReceiver sendSuccessReceiver = new ChildLifeDetailReceiver(this);
    /**
     * One listener instance per media kind serves every view of that kind. The clicked view's tag
     * tells it which post, and for images which index.
     */
    private View.OnClickListener imageClickListener = new ChildLifeDetailItemClickListener(this);
    private View.OnClickListener videoClickListener = new ChildLifeDetailTagClickListener(this);
    private View.OnClickListener voiceClickListener = new ChildLifeTagClickListener(this);

    private ReplyAdapter adapter;
    private ListView listView;
    private View deleteView;
    private LayoutInflater inflater;
    private ChildLifeBean childLife;
    private View sendButton;
    EditText msgEdit;
    /**
     * Built by sendReply and reused by onActivityResult when the reply text comes back from
     * another screen. It is set to null when that text is empty.
     */
    ReplyChildLifeReqData replyReq;
    /**
     * When non-null, sendReply sends a reply to this comment instead of to the post. It is reset
     * after a successful reply.
     */
    ReplyInfo replyTarget;
    private View voiceLayout;
    private TextView voiceTimeView;
    private TextView userNameView;
    private TextView shareInfoView;
    private ImageView headImage;
    private View videoLayout;
    private ImageView videoImage;
    /**
     * Nine thumbnail slots are filled in initViews. loadImage uses the image's list index directly
     * as the slot index.
     */
    private ImageView[] imageViews;
    private TextView postTimeView;
    private BitmapUtils bitmapUtils;
    private View playButton;
    private View stopButton;

    /**
     * Only loads the poster's head image, and only when a URL is present.
     */
    public void showHeadImage() {
        if (childLife != null) {
            if (!StringUtils.isEmpty(childLife.getHeadImg()))
                bitmapUtils.display(headImage, childLife.getHeadImg());
        }
    }

    public void loadVideo() {
        // loadVideo does not check childLife for null; it is reached through bindData, which does.
        if (StringUtils.isEmpty(childLife.getVideoImg())) {
            videoLayout.setVisibility(View.GONE);
        } else {
            videoLayout.setVisibility(View.VISIBLE);
            // Uses the larger square variant for the video preview.
            setViewSize(videoLayout, true);
            videoLayout.setTag(childLife);
            videoLayout.setOnClickListener(videoClickListener);
            bitmapUtils.display(videoImage, childLife.getVideoImg());
        }
    }

    public void loadVoice() {
        if (StringUtils.isEmpty(childLife.getVoiceUrl())) {
            voiceLayout.setVisibility(View.GONE);
        } else {
            voiceLayout.setVisibility(View.VISIBLE);
            voiceLayout.setTag(childLife);
            voiceLayout.setOnClickListener(voiceClickListener);
            // A voice time of 5 is shown as 5''.
            voiceTimeView.setText(childLife.getVoiceTime() + "''");
        }
    }

    /**
     * User types zero and two always see delete. Anyone else sees it only when the post's userId
     * equals the current user's id. A null childLife leaves the view as it is.
     */
    public void updateDeleteVisibility() {
        if (childLife != null) {
            if (isUserTypeZero() || isUserTypeTwo()) {
                deleteView.setVisibility(View.VISIBLE);
            } else {
                if (childLife.getUserId() != null
                        && childLife.getUserId().equals(YzmmAppUtils.currentUser.getUserId())) {
                    deleteView.setVisibility(View.VISIBLE);
                } else {
                    deleteView.setVisibility(View.GONE);
                }
            }
        }
    }

    public void showDeleteDialog() {
        // Confirmation dialog; the confirm button gets a ChildLifeRefreshClickListener and the
        // cancel button a ChildLifeIdleClickListener.
        new ConfirmDialog(this, "删除", "确认删除?",
                "确定", new ChildLifeRefreshClickListener(this),
                "取消", new ChildLifeIdleClickListener(this))
                .show();
    }

    public void deleteChildLife() {
        if (childLife != null) {
            DeleteChildLifeDetailReqData d = new DeleteChildLifeDetailReqData();
            // The request wraps d before the id is set; it is the same object, so the id set on
            // the next line is included when sendRequest runs.
            BaseReq r = new BaseReq("deleteChildLifeDetail", d);
            d.setChildLifeId(childLife.getChildLifeId());
            RequestManager.getInstance().sendRequest(this, r, this);
        }
    }

    /**
     * Text fields come first, then head image, images, video and voice. Each media step hides its
     * view when the post has nothing to show.
     */
    public void bindData() {
        if (childLife != null) {
            shareInfoView.setText(childLife.getContent());
            userNameView.setText(childLife.getUserName());
            postTimeView.setText(YzmmAppUtils.formatRelativeTime(childLife.getPostTime()));
            showHeadImage();
            loadImages();
            loadVideo();
            loadVoice();
        }
    }

    public void loadImages() {
        // Hides all nine slots first, so a rebind with fewer images leaves no stale thumbnails
        // showing.
        for (ImageView i : imageViews) {
            i.setVisibility(View.GONE);
        }

        if (childLife != null) {
            // A null image list counts as zero, and then no slot is shown.
            int count = childLife.getImgList() == null ? 0 :
                    childLife.getImgList().size();
            if (count == 0) {
                return;
            }
            for (int i = 0; i < count; i++) {
                loadImage(i);
            }

        }
    }

    public void loadImage(int index) {
        ArrayList<String> images = childLife.getImgList();
        imageViews[index].setVisibility(View.VISIBLE);
        setViewSize(imageViews[index], false);
        // Loads the thumbnail URL derived from the stored image URL, not the full image.
        bitmapUtils.display(imageViews[index], YzmmAppUtils.toThumbnailUrl(images.get(index)));
        // The ImageTag lets the shared image listener know which post and which position was
        // tapped.
        imageViews[index].setTag(new ImageTag(childLife, index));
        imageViews[index].setOnClickListener(imageClickListener);
    }

    // Square side is a fraction of the screen width; the larger variant is 1.5 times bigger
    public void setViewSize(View view, boolean greater) {
        int screenWidth = getScreenWidth();
        // With a 1080-pixel screen, 1080 / 4.2 = 257.14 gives 257, and the larger variant gives
        // (int) 385.5 = 385. The layout-params cast requires the view's parent to be a
        // LinearLayout.
        int viewSize = (int) (screenWidth / 4.2);
        if (greater) {
            viewSize = (int) (viewSize * 1.5);
        }
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
        lp.width = viewSize;
        lp.height = viewSize;
        view.setLayoutParams(lp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflater must exist before initViews, which inflates the header with it.
        inflater = LayoutInflater.from(this);
        setContentView(R.layout.yzmm_activity_yz_childlife_detail);
        bitmapUtils = new BitmapUtils(this, YzmmAppUtils.imageCacheDir);
        bitmapUtils.configDefaultLoadingImage(R.drawable.yzmm_default);
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.yzmm_default);
        initViews();
        initListeners();
        String info = getIntent().getStringExtra("info");
        // The post from the intent is shown straight away. queryDetail's response later replaces
        // it with the server's copy.
        childLife = JSON.parseObject(info, ChildLifeBean.class);
        queryDetail();
        // Delete visibility is decided only here, from the intent's copy of the post.
        updateDeleteVisibility();
        bindData();
        registerReceiver(sendSuccessReceiver, new IntentFilter("net.valtafen.yzmm.SEND_SUCCESS_ACTION"));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(sendSuccessReceiver);
        super.onDestroy();
    }

    public void queryDetail() {
        if (childLife != null) {
            QueryChildLifeDetailData d = new QueryChildLifeDetailData();
            d.setChildLifeId(childLife.getChildLifeId());
            BaseReq request = new BaseReq("queryChildLifeDetail", d);
            RequestManager.getInstance().sendRequest(this, request, this);
        }

    }

    public static final int replyRequest = defaultValue++;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A reply returned from another screen arrives in the "msg" extra. It is sent only if
        // sendReply already prepared replyReq.
        if (requestCode == replyRequest && resultCode == RESULT_OK && data != null) {
            String reply = data.getStringExtra("msg");
            if (!StringUtils.isEmpty(reply) && replyReq != null) {
                // As in sendReply, the message is set on replyReq after it is wrapped; it is the
                // same object, so the request carries it.
                BaseReq request = new BaseReq("replyChildLife", replyReq);
                replyReq.setReplyMsg(reply);
                RequestManager.getInstance().sendRequest(this, request, this);
            } else {
                replyReq = null;
            }
        }
    }

    /**
     * Each known response ends with hideWaiting before the result is handled. Success is passed on
     * through a message, so view updates run in dispatchMessage.
     */
    @Override
    public boolean onResponse(BaseResp resp) {
        if ("queryChildLifeDetail".equals(resp.getKey())) {
            hideWaiting();
            if (resp.isOk()) {
                sendMessage(idSlot32, resp);
            } else {
                sendNoticeMessage(resp.getRespMsg());
            }
        } else if ("deleteChildLifeDetail".equals(resp.getKey())) {
            hideWaiting();
            if (resp.isOk()) {
                sendMessage(idSlot12, resp);
            } else {
                sendNoticeMessage(resp.getRespMsg());
            }
        } else if ("replyChildLife".equals(resp.getKey())) {
            hideWaiting();
            if (resp.isOk()) {
                sendNoticeMessage("评论成功");
                sendMessage(idSlot46);
                // Re-querying reloads the reply list so the new reply appears.
                queryDetail();
            } else {
                sendNoticeMessage(resp.getRespMsg());
            }
        }
        // Returns false for every key, including keys not handled here.
        return false;
    }

    public void initViews() {
        listView = (ListView) findViewById(R.id.listView);
        deleteView = findViewById(R.id.viewDelete);
        sendButton = findViewById(R.id.buttonSend);
        msgEdit = (EditText) findViewById(R.id.editTextMsg);
        // The post layout is inflated as a list header, with its divider line hidden. All post
        // views below are looked up in this header, not in the activity layout.
        View v = inflater.inflate(R.layout.yzmm_item_childlife, null);
        v.findViewById(R.id.viewLine).setVisibility(View.GONE);
        // On older Android versions a header must be added before setAdapter, so this order
        // matters.
        listView.addHeaderView(v);
        adapter = new ReplyAdapter(this);
        listView.setAdapter(adapter);
        playButton = v.findViewById(R.id.imageViewPlay);
        stopButton = v.findViewById(R.id.imageViewStop);
        imageViews = new ImageView[9];
        imageViews[0] = (ImageView) v.findViewById(R.id.imageView1);
        imageViews[1] = (ImageView) v.findViewById(R.id.imageView2);
        imageViews[2] = (ImageView) v.findViewById(R.id.imageView3);
        imageViews[3] = (ImageView) v.findViewById(R.id.imageView4);
        imageViews[4] = (ImageView) v.findViewById(R.id.imageView5);
        imageViews[5] = (ImageView) v.findViewById(R.id.imageView6);
        imageViews[6] = (ImageView) v.findViewById(R.id.imageView7);
        imageViews[7] = (ImageView) v.findViewById(R.id.imageView8);
        imageViews[8] = (ImageView) v.findViewById(R.id.imageView9);
        shareInfoView = (TextView) v.findViewById(R.id.textViewShareInfo);
        userNameView = (TextView) v.findViewById(R.id.textViewUserName);
        headImage = (ImageView) v.findViewById(R.id.imageViewHeadImg);
        postTimeView = (TextView) v.findViewById(R.id.textViewPostTime);
        videoLayout = v.findViewById(R.id.layoutVideo);
        videoImage = (ImageView) v.findViewById(R.id.imageViewVideo);
        voiceLayout = v.findViewById(R.id.layoutVoice);
        voiceTimeView = (TextView) v.findViewById(R.id.textViewVoice);
    }

    public void initListeners() {
        ChildLifeDetailActivity.this.bindBackButton();
        sendButton.setOnClickListener(this);
        deleteView.setOnClickListener(this);
    }

    /**
     * Reply type "1" answers the post. Type "2" adds the target comment's id and user so the reply
     * answers that comment. replyReq is replaced on every call, but nothing is sent when the
     * trimmed text is empty.
     */
    public void sendReply() {
        if (childLife != null) {
            replyReq = new ReplyChildLifeReqData();
            replyReq.setMsgId(childLife.getChildLifeId());
            replyReq.setReplyType("1");
            if (replyTarget != null) {
                replyReq.setReplyType("2");
                replyReq.setCommentId(replyTarget.getReplyId());
                replyReq.setReplyUserId(replyTarget.getUserId());
                replyReq.setReplyUserName(replyTarget.getUserName());
            }
            String reply = getTrimmedText(msgEdit);
            if (!StringUtils.isEmpty(reply)) {
                BaseReq request = new BaseReq("replyChildLife", replyReq);
                replyReq.setReplyMsg(reply);
                RequestManager.getInstance().sendRequest(this, request, this);
            }
        }
    }

    class ImageTag {
        public ImageTag(ChildLifeBean r, int i) {
            bean = r;
            index = i;
        }

        ChildLifeBean bean;
        int index;
    }

    /**
     * Asks for confirmation before answering the named user. The confirm listener receives
     * replyInfo so it can act on that comment.
     */
    public void showReplyDialog(ReplyInfo replyInfo) {
        String content = "您确认回复" + replyInfo.getUserName() + "?";
        new ConfirmDialog(ChildLifeDetailActivity.this, "删除", content,
                "确定", new ChildLifeReplyClickListener(ChildLifeDetailActivity.this, replyInfo),
                "取消", new ChildLifeNoopClickListener(ChildLifeDetailActivity.this))
                .show();
    }

    @Override
    public void onClick(View view) {
        if (deleteView == view) {
            showDeleteDialog();
        } else if (sendButton == view) {
            sendReply();
        }

    }

    public static final int playVideoEvent = defaultValue++;
    public static final int playVoiceEvent = defaultValue++;

    @Override
    public void dispatchMessage(int what, Object... params) {
        // Voice events carry an audio URL in params[0] and are ignored unless it matches this
        // post's voice URL. State 1 shows the play button and state 2 shows the stop button.
        if (what == idSlot43) {
            String queue = (String) params[0];
            if (queue.equals(childLife.getVoiceUrl())) {
                childLife.setVoiceState(1);
                playButton.setVisibility(View.VISIBLE);
                stopButton.setVisibility(View.GONE);
            }
        } else if (idSlot44 == what) {
            String queue = (String) params[0];
            if (queue.equals(childLife.getVoiceUrl())) {
                childLife.setVoiceState(2);
                playButton.setVisibility(View.GONE);
                stopButton.setVisibility(View.VISIBLE);
            }
        } else if (playVideoEvent == what) {
            playVideo(((ChildLifeBean) params[0]).getVideoUrl());
        } else if (playVoiceEvent == what) {
            playAudio(((ChildLifeBean) params[0]).getVoiceUrl());
        } else if (idSlot32 == what) {
            QueryChildLifeDetailResp resp = (QueryChildLifeDetailResp) params[0];
            adapter.setReplies(resp.getReplyList());
            adapter.notifyDataSetChanged();
            childLife = resp.getChildLifeInfo();
            bindData();
        } else if (showImageEvent == what) {
            showImageViewer((ChildLifeBean) params[0], (Integer) params[1]);
        } else if (idSlot12 == what) {
            // Deletion succeeded, so the caller receives RESULT_OK and this screen closes.
            setResult(RESULT_OK);
            finish();
        } else if (ReplyAdapter.ACTION_REPLY_CLICK == what) {
            showReplyDialog((ReplyInfo) params[0]);
        } else if (idSlot46 == what) {
            // After a successful reply, the next reply goes to the post again, with an empty
            // editor, the default hint and the keyboard hidden.
            replyTarget = null;
            setEditText(msgEdit, "");
            msgEdit.setHint("说点什么吧");
            hideKeyboard();
        }
    }
}
