/*
 * Shows one child's card-swipe records in a list. onCreate builds the list and back button, reads
 * the child from the launching intent, and sends a queryCardRecord request with itself as the
 * response listener. onResponse turns the reply into an idSlot32 message on success or an idSlot30
 * message on failure. dispatchMessage then either fills the adapter, showing a notice when no
 * records came back, or shows an error with a retry that repeats the query.
 */
package net.valtafen.yzmm.activity.analysis;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.attendance.adapters.CardRecordAdapter;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.QueryCardRecordData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.QueryCardRecordResp;
import net.valtafen.yzmm.util.RequestManager;

/**
 * 孩子刷卡记录
 * 
 */
public class QueryCardRecordActivity extends BaseActivity {

    /**
     * The list adapter is built once in initViews and later filled with the card records from
     * each response.
     */
    private CardRecordAdapter adapter;

    /**
     * Both are read from the launching intent's extras and are null when an extra is absent.
     * childId goes into every query, and childName only goes into the title.
     */
    private String            childId, childName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yzmm_activity_query_cardrecord);
        initViews();
        initLayout();
        // These must be read before queryCardRecords runs on the next lines, because that call
        // reads childId.
        childId = getIntent().getStringExtra("childId");
        childName = getIntent().getStringExtra("childName");
        queryCardRecords();
        setTitleText(childName + "刷卡记录");
    }

    public void initViews() {
        adapter = new CardRecordAdapter(this);
        recordList = (ListView) findViewById(R.id.listView);
        recordList.setAdapter(adapter);
    }

    private ListView recordList;

    public void initLayout() {
        bindBackButton();
    }

    final void queryCardRecords() {
        showLoading(null, null);
        QueryCardRecordData reqData = new QueryCardRecordData();
        reqData.setChildId(childId);
        BaseReq req = new BaseReq("queryCardRecord", reqData);
        // The activity is passed both as the context and as the listener, so the reply comes back
        // through onResponse.
        RequestManager.getInstance().sendRequest(this, req, this);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public boolean onResponse(BaseResp resp) {
        if ("queryCardRecord".equals(resp.getKey())) {
            if (resp.isOk()) {
                sendMessage(idSlot32, resp);
            }
            else {
                sendMessage(idSlot30, resp);
            }
        }
        return false;
    }

    @Override
    public void dispatchMessage(int id, Object... values) {
        if (idSlot32 == id) {
            // The cast assumes that only the success branch of queryCardRecord posts idSlot32.
            QueryCardRecordResp resp = (QueryCardRecordResp) values[0];
            adapter.setRecords(resp.getCardRecordList());
            adapter.notifyDataSetChanged();
            // A successful reply with zero records counts as empty and shows a notice with no
            // retry listener.
            if (adapter.getCount() > 0) {
                hideLoading();
            }
            else {
                showLoadError("暂无刷卡记录", null);
            }
        }
        else if (idSlot30 == id) {
            // A failure shows a default error with a retry listener that calls queryCardRecords
            // again with the same childId.
            showLoadError(null, new CardRecordRetryListener(this));
        }
    }
}
