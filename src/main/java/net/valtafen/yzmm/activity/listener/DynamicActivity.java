/*
 * Shows a paged list of share messages (request type "queryMsg", msgType "9") for the user's
 * school, optionally narrowed to one class, and lets the user open, like, reply to, play, copy and
 * re-scope each entry. onCreate first shows the cached "queryMsg" response, then refreshes, and
 * loadPage sends each page request. Query results, query failures, adapter clicks and share-range
 * confirmations all arrive in dispatchMessage as an id plus arguments. The add, detail,
 * class-picker and type-picker screens report back through onActivityResult, which reloads or
 * edits the list. pageNo, pendingFlag, classId and currentShareId are the state these paths share.
 */
package net.valtafen.yzmm.activity.listener;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.bitmap.PauseOnScrollListener;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.ArrayList;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.activity.base.ShowImageActivity;
import net.valtafen.yzmm.adapter.ShareAdapter;
import net.valtafen.yzmm.bean.req.AgreeShareReqData;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.QueryMsgReqData;
import net.valtafen.yzmm.bean.req.SetShareRangeReqData;
import net.valtafen.yzmm.bean.resp.AddMsgResp;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.QueryMsgResp;
import net.valtafen.yzmm.bean.vo.ClassBean;
import net.valtafen.yzmm.bean.vo.ShareInfo;
import net.valtafen.yzmm.dialog.SelectDialog;
import net.valtafen.yzmm.dialog.TypeSelectDialog;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.ResponseListener;
import net.valtafen.yzmm.util.SavePrefs;
import net.valtafen.yzmm.util.YzmmAppUtils;
import net.valtafen.yzmm.view.MyListView;

public class DynamicActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
    public static DynamicActivity current;

    /**
     * Each id takes the next value of the inherited defaultValue counter as it is incremented, so
     * the eight ids declared here all differ from one another.
     */
    static final int REQ_QUERY_MSG = defaultValue++;
    static final int REQ_ADD_MSG = defaultValue++;
    private static final int REQ_SHARE_DETAIL = defaultValue++;
    public static final int ACTION_SHARE_RANGE = defaultValue++;
    private static final int REQ_PICK_TYPE = defaultValue++;
    private static final int VOICE_STARTED = defaultValue++;
    private static final int VOICE_STOPPED = defaultValue++;
    private static final int VOICE_FINISHED = defaultValue++;
    private ShareAdapter shareAdapter;
    MyListView listView;
    private String classId = "0";
    private View addButton;
    private View classView;
    private TextView classNameView;
    private String currentShareId;
    /**
     * Count of pages loaded: a refresh sets it to 0 or 1, and each non-empty load-more adds one. A
     * refresh returning 20 items gives 1, and a following load-more with 20 items gives 2.
     */
    int pageNo = 0;
    /** 请求进行中，不再发第二个 */
    boolean pendingFlag;

    /**
     * Holds the response from the add screen so it can be handed to share() along with the chosen
     * share type.
     */
    AddMsgResp lastAddMsgResp;
    BroadcastReceiver shareReceiver = new DynamicAddMsgReceiver(this);
    SocializeListeners.SnsPostListener snsPostListener = new DynamicShareResultListener(this);

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.yzmm_activity_yz_dynamic);
        initViews();
        initListeners();
        // Shows the cached response with the clear flag set, so the list has content before the
        // network refresh finishes.
        BaseResp msgResp = SavePrefs.loadResp(this, "queryMsg");
        if (msgResp != null) {
            sendMessage(REQ_QUERY_MSG, true, msgResp);
        }
        // Keeps the most recently created instance in a static field.
        current = this;
        // classId stays "0" only when isUserTypeZero() is true; any other user is pinned to
        // YzmmAppUtils.classId, and only type-zero users see the class picker.
        if (!isUserTypeZero())
            classId = YzmmAppUtils.classId;
        // Image loading pauses while the list is scrolled by touch but keeps going during a fling.
        listView.setOnScrollListener(
                new PauseOnScrollListener(shareAdapter.getImageLoader(), true,
                        false, listView));
        listView.refresh();
        // The receiver is registered here and unregistered in onDestroy; the two calls must stay
        // paired.
        registerReceiver(shareReceiver, new IntentFilter(
                "net.valtafen.yzmm.SEND_SUCCESS_ACTION"));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(shareReceiver);
        super.onDestroy();
    }

    public void loadPage(int pageNumber) {
        // The full-screen loading view appears only when the list is empty, so a refresh over
        // existing items leaves them visible.
        if (shareAdapter.getCount() == 0) {
            showLoading(null, null);
        }

        if (!pendingFlag) {
            pendingFlag = true;
            QueryMsgReqData req = new QueryMsgReqData();
            BaseReq baseReq = new BaseReq("queryMsg", req);
            req.setPageNo(pageNumber);
            // Page size and message type are sent as strings, 20 items per page.
            req.setPageCount("20");
            req.setMsgType("9");
            req.setSchoolId(YzmmAppUtils.schoolId);
            // A null classId is sent as "0", the same value a type-zero user starts with.
            if (classId == null)
                req.setClassId("0");
            else
                req.setClassId(classId);
            // Page 1 gets the refresh handler and any other page gets the load-more handler, so
            // one method serves both pull-to-refresh and paging.
            ResponseListener listener = (pageNumber == 1) ? new DynamicMsgQueryResponseHandler(
                    this) : new DynamicMoreMsgResponseHandler(this);
            RequestManager.getInstance().sendRequest(this, baseReq, listener);
        }
    }

    @Override
    public void dispatchMessage(int msgId, Object... args) {
        // Voice playback states: started maps to 1, while both stopped and finished map to 2.
        if (msgId == VOICE_STARTED) {
            String recordId = (String) args[0];
            shareAdapter.setVoiceState(recordId, 1);
        } else if (msgId == VOICE_STOPPED) {
            String recordId = (String) args[0];
            shareAdapter.setVoiceState(recordId, 2);
        } else if (msgId == VOICE_FINISHED) {
            String recordId = (String) args[0];
            shareAdapter.setVoiceState(recordId, 2);
        } else if (msgId == REQ_QUERY_MSG) {
            hideLoading();
            boolean clear = (Boolean) args[0];
            QueryMsgResp response = (QueryMsgResp) args[1];
            ArrayList<ShareInfo> list = response.getShareList();
            if (clear) {
                // A refresh replaces the whole list and resets pageNo to 0 when the server returns
                // nothing.
                if (list == null || list.size() == 0) {
                    pageNo = 0;
                } else {
                    pageNo = 1;
                }
                shareAdapter.setShareList(list);
                listView.onRefreshComplete();
                // After the list is replaced, the ACTION_CLEAR_SHARE broadcast is sent.
                sendBroadcast(new Intent("net.valtafen.yzmm.ACTION_CLEAR_SHARE"));
            } else {
                // On load-more, pageNo advances only when the page had items, and the items are
                // appended to the adapter's existing list.
                if (list != null && list.size() != 0) {
                    pageNo++;
                    shareAdapter.getShareList().addAll(list);
                }
                listView.onLoadMoreComplete();
            }
            shareAdapter.notifyDataSetChanged();
        } else if (msgId == EVENT_QUERY_MSG_FAILED) {
            // The error view with a retry listener appears only when nothing is displayed;
            // otherwise existing items stay on screen.
            if (shareAdapter.getCount() == 0) {
                showLoadError(null, new DynamicAddClickListener(this));
            }
            // The same clear flag as the query decides which list animation to end, refresh or
            // load-more.
            boolean clear = (Boolean) args[0];
            if (clear)
                listView.onRefreshComplete();
            else
                listView.onLoadMoreComplete();
        } else if (msgId == ShareAdapter.ACTION_ITEM_CLICK) {
            ShareInfo share = (ShareInfo) args[0];
            openShareDetail(share);
        } else if (msgId == ShareAdapter.ACTION_VIDEO_CLICK) {
            ShareInfo share = (ShareInfo) args[0];
            playVideo(share.getVideoUrl());
        } else if (msgId == ShareAdapter.ACTION_VOICE_CLICK) {
            ShareInfo share = (ShareInfo) args[0];
            playAudio(share.getVoiceUrl());
        } else if (msgId == ShareAdapter.ACTION_IMAGE_CLICK) {
            ShareInfo shareInfo = (ShareInfo) args[0];
            // The index of the tapped image becomes the starting page in the image viewer.
            Integer idx = (Integer) args[1];
            showShareImages(shareInfo, idx);
        } else if (msgId == ShareAdapter.ACTION_ITEM_LONG_CLICK) {
            ShareInfo share = (ShareInfo) args[0];
            SelectDialog msgTypeDialog = new SelectDialog(
                    this,
                    "操作",
                    new String[] { "复制消息" },
                    new DynamicShareMessageListener(this, share));
            msgTypeDialog.show();
        } else if (msgId == ShareAdapter.ACTION_GOOD_CLICK) {
            ShareInfo share = (ShareInfo) args[0];
            agreeShare(share);
        } else if (msgId == ShareAdapter.ACTION_REPLY_CLICK) {
            ShareInfo share = (ShareInfo) args[0];
            openDetail(share, true);
        } else if (msgId == ShareAdapter.ACTION_SHARE_RANGE_EDIT) {
            // 打开信息范围选择对话框。
            ShareInfo share = (ShareInfo) args[0];
            // Dialog options come from the share's range array, and the picked index goes to the
            // listener, which leads to setShareRange.
            SelectDialog dialog = new SelectDialog(this, "设置动态可见范围",
                    share.getRangeArray(), new DynamicShareItemListener(this,
                            share));
            dialog.show();
        } else if (msgId == ACTION_SHARE_RANGE) {
            onShareRangeSet(args);
        }
    }

    /**
     * Maps the dialog index to its range value and sends it. The local ShareInfo is not changed
     * here; ShareRangeCallback posts ACTION_SHARE_RANGE only after the server answers OK.
     */
    public void setShareRange(ShareInfo share, int position) {
        SetShareRangeReqData req = new SetShareRangeReqData();
        BaseReq baseReq = new BaseReq("setShareRange", req);
        ShareInfo.ShareRange range = share.getRangeList().get(position);
        int range1 = range.getRangeValue();
        req.setShareId(share.getShareId());
        req.setShareRange(range1);
        ResponseListener listener = new ShareRangeCallback(share, position);
        RequestManager.getInstance().sendRequest(this, baseReq, listener);
    }

    /**
     * Expects a ShareInfo and an Integer index, as posted by ShareRangeCallback, and copies that
     * entry's range value into the share before redrawing.
     */
    public void onShareRangeSet(Object... args) {
        ShareInfo shareInfo = (ShareInfo) args[0];
        int position = (Integer) args[1];
        shareInfo.setShareRange(shareInfo.getRangeList().get(position)
                .getRangeValue());
        shareAdapter.notifyDataSetChanged();
    }

    /**
     * A null share is ignored. The like is sent with agreeType "1", and its response only goes to
     * onResponse, which does not touch the list.
     */
    public void agreeShare(ShareInfo share) {
        if (share != null) {
            AgreeShareReqData agreeShare = new AgreeShareReqData();
            BaseReq baseReq = new BaseReq("agreeShare", agreeShare);
            agreeShare.setMsgId(share.getShareId());
            agreeShare.setMsgType(share.getMsgType());
            agreeShare.setAgreeType("1");
            RequestManager.getInstance().sendRequest(this, baseReq, this);
        }
    }

    /**
     * With no images, nothing opens.
     */
    public void showShareImages(ShareInfo shareInfo, int position) {
        if ((shareInfo.getImgList() == null)
                || (shareInfo.getImgList().size() == 0)) {
            return;
        }

        ArrayList<String> imageUrls = new ArrayList<String>();
        ArrayList<String> messages = new ArrayList<String>();
        // Each image URL goes through passThrough, and the share's text is repeated once per image
        // so both lists have the same length.
        for (int i = 0; i < shareInfo.getImgList().size(); ++i) {
            imageUrls.add(YzmmAppUtils.passThrough(shareInfo.getImgList()
                    .get(i)));
            messages.add(shareInfo.getMessage());
        }
        ShowImageActivity.start(this, imageUrls, messages, position);
    }

    public void openShareDetail(ShareInfo share) {
        openDetail(share, false);
    }

    public void openDetail(ShareInfo share, boolean reply) {
        // Remembered so that a RESULT_OK from the detail screen removes exactly this share from
        // the list.
        currentShareId = share.getShareId();
        Intent intent = new Intent(this, DynamicDetailActivity.class);
        // The share travels to the detail screen as a fastjson string under "shareInfo".
        intent.putExtra("shareInfo", JSON.toJSONString(share));
        intent.putExtra("reply", reply);
        startActivityForResult(intent, REQ_SHARE_DETAIL);
    }

    @Override
    public boolean onResponse(BaseResp baseResp) {
        hideWaiting();
        return false;
    }

    /**
     * Must run after initViews, because it attaches listeners to the views found there.
     */
    public void initListeners() {
        bindBackButton();
        setTitleBarClickListener(new DynamicRefreshClickListener(this));
        addButton.setOnClickListener(this);
        classView.setOnClickListener(this);
        listView.setRefreshListener(new DynamicListRefreshListener(this));
    }

    public void initViews() {
        listView = (MyListView) findViewById(R.id.listViewDynamic);
        shareAdapter = new ShareAdapter(this);
        listView.setAdapter(shareAdapter);
        addButton = (View) findViewById(R.id.buttonAdd);
        classNameView = (TextView) findViewById(R.id.viewSelectClass);
        // The class label starts as "全园" until a class is picked.
        classNameView.setText("全园");
        classView = (View) findViewById(R.id.viewClass);
        if (isUserTypeZero())
            classView.setVisibility(View.VISIBLE);
        else
            classView.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        if (v == addButton) {
            // Type-two users get two publish choices; everyone else gets three, each handled by
            // its own listener.
            if (isUserTypeTwo()) {
                // 选择发布类型
                TypeSelectDialog typePicker = new TypeSelectDialog(this, new String[]{"班级分享", "文章分享"}, new int[]{R.drawable.yzmm_drop_icon_share,
                        R.drawable.yzmm_drop_icon_notify, R.drawable.yzmm_drop_icon_notify}, new DynamicPublishChoiceListener(this));
                typePicker.show();
            } else {
                String[] names = new String[]{"班级分享", "重要通知", "文章分享"};
                TypeSelectDialog typePicker = new TypeSelectDialog(this, names,
                        new int[]{R.drawable.yzmm_drop_icon_share,
                                R.drawable.yzmm_drop_icon_notify,
                                R.drawable.yzmm_drop_icon_article_share}, new DynamicPublishTypeListener(this));
                typePicker.show();
            }
        } else if (v == classView) {
            openClassSelect(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picked class arrives as JSON. Its id replaces classId and its name goes on the
        // label, then page 1 is reloaded.
        if (requestCode == REQ_SELECT_CLASS) {
            if (resultCode == RESULT_CLASS_SELECTED) {
                String clazz = data.getStringExtra("class");
                ClassBean bean = JSON.parseObject(clazz, ClassBean.class);
                this.classId = bean.getClassId();
                this.classNameView.setText(bean.getClassName());
                /** 重新请求数据. **/
                loadPage(1);
            }
        } else if (requestCode == REQ_ADD_MSG) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    // A result without a "resp" extra returns before any reload; with one, the
                    // message is shared to the chosen social target before reloading.
                    lastAddMsgResp = (AddMsgResp) data.getSerializableExtra("resp");
                    if (lastAddMsgResp == null)
                        return;
                    // A missing "shareType" extra defaults to 0.
                    int shareType = data.getIntExtra("shareType", 0);
                    if (lastAddMsgResp != null) {
                        share(lastAddMsgResp, shareType, snsPostListener);
                    }
                }
                // Reached when data is null or a response was shared, and refreshes the list from
                // page 1.
                loadPage(1);
            }
        } else if (requestCode == REQ_SHARE_DETAIL) {
            if (resultCode == RESULT_OK) {
                // Removes the share that openDetail last opened.
                shareAdapter.removeShareById(currentShareId);
                shareAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == REQ_PICK_TYPE) {
            if (resultCode == RESULT_OK) {
                Intent intent = new Intent(this, AddActivity.class);
                String type = data.getStringExtra("type");
                intent.putExtra("type", type);
                // Only type "3" forwards startDate and endDate, each defaulting to 0 when absent.
                if ("3".equals(type)) {
                    long startDate = data.getLongExtra("startDate", 0);
                    long endDate = data.getLongExtra("endDate", 0);
                    intent.putExtra("startDate", startDate);
                    intent.putExtra("endDate", endDate);
                }
                startActivityForResult(intent, REQ_ADD_MSG);
            }
        }
    }

    /**
     * Carries the share and the chosen index from setShareRange to the server's answer, so the
     * local change is applied only on success.
     */
    class ShareRangeCallback implements ResponseListener {
        private ShareInfo shareInfo;
        private int position;

        public ShareRangeCallback(ShareInfo shareInfo, int position) {
            this.shareInfo = shareInfo;
            this.position = position;
        }

        @Override
        public boolean onResponse(BaseResp baseResp) {
            if (baseResp.isOk()) {
                sendMessage(ACTION_SHARE_RANGE, shareInfo, position);
            } else {
                // On failure the server's message is shown, and the share keeps its old range.
                sendNoticeMessage(baseResp.getRespMsg());
            }
            return false;
        }
    }

}
