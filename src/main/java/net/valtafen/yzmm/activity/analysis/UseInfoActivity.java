/*
 * Lists a class's parents, returned by a queryParentLoginInfo request, in an expandable list whose
 * first two groups are opened on load. It can also send a sendSMS4UnloginParent request for a
 * single parent. onCreate uses the class held in YzmmAppUtils, or opens class select when there is
 * none. onActivityResult applies a picked class, or closes the screen if the picker is cancelled
 * while nothing is loaded. Replies pass from onResponse as idSlot32, idSlot30 or idSlot51 messages
 * into dispatchMessage. A message with id ParentLoginAdapter.viewType that carries a parent item
 * starts the SMS request.
 */
package net.valtafen.yzmm.activity.analysis;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.alibaba.fastjson.JSON;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.attendance.adapters.ParentLoginAdapter;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.QueryParentLoginInfoReqData;
import net.valtafen.yzmm.bean.req.SendSMS4UnloginParentReqData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.QueryParentLoginInfoResp;
import net.valtafen.yzmm.bean.vo.ClassBean;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.ResponseListener;
import net.valtafen.yzmm.util.StringUtils;
import net.valtafen.yzmm.util.YzmmAppUtils;

public class UseInfoActivity extends BaseActivity implements View.OnClickListener,
        ResponseListener {
    private ExpandableListView expandableList;
    private View               classSwitchView;
    /**
     * These are set from YzmmAppUtils or from a class-select result, and each new value is sent by
     * queryParentLoginInfo.
     */
    private String             className, classId;
    private ParentLoginAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yzmm_activity_analysis_useinfo);
        initViews();
        initListeners();
        // Nothing sets classId before this point, so on create it is always null here and both
        // values come from YzmmAppUtils.
        if (classId == null) {
            classId = YzmmAppUtils.classId;
            className = YzmmAppUtils.className;
        }
        if (classId != null) {
            setTitleText(className + "使用情况");
            queryParentLoginInfo();
        }
        else {
            // With no class known at all, the picker opens instead of a query, and the first query
            // happens in onActivityResult.
            openClassSelect(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This handles only the class-select request. Returning with RESULT_CLASS_SELECTED means a class was
        // picked, and it arrives as JSON in the "class" extra.
        if (requestCode == REQ_SELECT_CLASS) {
            if (resultCode == RESULT_CLASS_SELECTED) {
                ClassBean clz = JSON.parseObject(
                        data.getStringExtra("class"), ClassBean.class);
                classId = clz.getClassId();
                className = clz.getClassName();
                setTitleText(className + "使用情况");
                queryParentLoginInfo();
            }
            else {
                // Cancelling with an empty or unset list closes the screen. If a class's list is
                // already shown, it stays visible.
                if (adapter.getAllItems() == null
                        || adapter.getAllItems().size() == 0) {
                    finish();
                }
            }
        }
    }

    /**
     * This sends queryParentLoginInfo for the current classId, falling back to
     * YzmmAppUtils.classId when it is null. UseInfoRetryListener calls it on retry.
     */
    public void queryParentLoginInfo() {
        QueryParentLoginInfoReqData reqData = new QueryParentLoginInfoReqData();
        if (classId == null) {
            classId = YzmmAppUtils.classId;
        }
        reqData.setClassId(classId);
        BaseReq req = new BaseReq("queryParentLoginInfo", reqData);
        // The loading view is shown before sending so that it covers the whole wait.
        // dispatchMessage ends it through hideLoading on success or showLoadError on failure.
        showLoading(null, null);
        RequestManager.getInstance().sendRequest(this, req, this);
    }

    public void sendSmsToParent(String parentId) {
        // When StringUtils.isEmpty rejects parentId, nothing is sent, so no waiting text is left
        // open.
        if (!StringUtils.isEmpty(parentId)) {
            SendSMS4UnloginParentReqData reqData = new SendSMS4UnloginParentReqData();
            reqData.setParentId(parentId);
            BaseReq req = new BaseReq("sendSMS4UnloginParent", reqData);
            // The waiting text is shown before the request goes out, and hideWaiting in onResponse
            // closes it when a reply arrives.
            sendTextMessage(null, idSlot7);
            RequestManager.getInstance().sendRequest(this, req, this);
        }
    }

    @Override
    public boolean onResponse(BaseResp resp) {
        // hideWaiting runs for every response, before the key is checked.
        hideWaiting();
        if ("queryParentLoginInfo".equals(resp.getKey())) {
            if (resp.isOk()) {
                sendMessage(idSlot32, resp);
            }
            else {
                sendMessage(idSlot30, resp);
            }
        }
        else if ("sendSMS4UnloginParent".equals(resp.getKey())) {
            if (resp.isOk()) {
                sendMessage(idSlot51, resp);
            }
            else {
                // A failed SMS only shows the server's message. No message is posted, so the list
                // is left unchanged.
                sendNoticeMessage(resp.getRespMsg());
            }
        }
        return false;
    }

    public void initViews() {
        classSwitchView = findViewById(R.id.viewClass);
        expandableList = (ExpandableListView) findViewById(R.id.listView);
        adapter = new ParentLoginAdapter(this);
        expandableList.setAdapter(adapter);
    }

    public void initListeners() {
        bindBackButton();
        classSwitchView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == classSwitchView) {
            openClassSelect(false);
        }
    }

    @Override
    public void dispatchMessage(int id, Object... values) {
        if (id == idSlot51) {
            sendNoticeMessage("提醒已发送");
        }
        else if (id == ParentLoginAdapter.viewType) {
            // The first value is the parent item; its id goes through sendSmsToParent, which
            // checks it before sending.
            QueryParentLoginInfoResp.QueryParentLoginInfoRespItem item = (QueryParentLoginInfoResp.QueryParentLoginInfoRespItem) values[0];
            sendSmsToParent(item.getParentId());
        }
        else if (id == idSlot32) {
            QueryParentLoginInfoResp resp = (QueryParentLoginInfoResp) values[0];
            adapter.setAllItems(resp.getParentList());
            adapter.notifyDataSetChanged();
            // Groups 0 and 1 are opened by index, which assumes the adapter exposes at least two
            // groups after setAllItems, even for an empty parent list.
            expandableList.expandGroup(0);
            expandableList.expandGroup(1);
            hideLoading();
        }
        else if (id == idSlot30) {
            BaseResp resp = (BaseResp) values[0];
            // Unlike the card-record screen, this shows the server's message. The retry repeats
            // queryParentLoginInfo for the current classId.
            showLoadError(resp.getRespMsg(), new UseInfoRetryListener(this));
        }
    }
}
