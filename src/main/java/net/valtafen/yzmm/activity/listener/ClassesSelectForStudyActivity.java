/*
 * Lists the school's study targets, fetched with a queryStudyTarget request, and opens the editor
 * for the one picked. The reply reaches onResponse and is forwarded through sendMessage under
 * idSlot32, and dispatchMessage loads it into the adapter. Picking an item serializes it to JSON
 * under "st" and starts SetStudyTargetActivity for a result. onActivityResult queries again only
 * when that screen returns RESULT_OK.
 */
package net.valtafen.yzmm.activity.listener;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.adapter.StudyTargetListAdapter;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.QueryStudyTargetReqData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.QueryStudyTargetResp;
import net.valtafen.yzmm.bean.vo.StudyTargetListBean;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.ResponseListener;
import net.valtafen.yzmm.util.YzmmAppUtils;

/**
 * 学习目标列表，选择后进入设置学习目标
 */
public class ClassesSelectForStudyActivity extends BaseActivity implements View.OnClickListener,
        ResponseListener {
    /**
     * Post-increment takes the current value of the shared static defaultValue counter and then
     * advances it, so codes drawn the same way get distinct values. This one is matched in
     * onActivityResult.
     */
    public static final int REQUEST_SET_TARGET = defaultValue++;

    private ListView listView;

    private StudyTargetListAdapter studyAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yzmm_activity_yz_classes_select_for_study);


        // initList must come before the query so that studyAdapter exists when the reply is
        // dispatched.
        initList();
        loadData();
        // This sends the study-target query; it runs on create and again after a
        // target is saved.
        queryStudyTarget();
    }

    public void queryStudyTarget() {
        QueryStudyTargetReqData reqData = new QueryStudyTargetReqData();
        reqData.setSchoolId(YzmmAppUtils.schoolId);
        BaseReq req = new BaseReq("queryStudyTarget", reqData);
        RequestManager.getInstance().sendRequest(this, req, this);
    }

    /**
     * Nothing is handled here; picks arrive through dispatchMessage under the adapter's
     * actionCode.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean onResponse(BaseResp resp) {
        String key = resp.getKey();
        if ("queryStudyTarget".equals(key)) {
            if (resp.isOk()) {
                QueryStudyTargetResp classResp = (QueryStudyTargetResp) resp;
                sendMessage(idSlot32,classResp);
            } else {
                // On failure only a notice is shown, and the list keeps whatever it last held.
                sendNoticeMessage(resp.getRespMsg());
            }
        }
        return false;
    }

    public void initList() {
        listView = (ListView) findViewById(R.id.listViewClasses);
        studyAdapter = new StudyTargetListAdapter(this);
        listView.setAdapter(studyAdapter);
    }

    public void loadData() {
        // This only binds the back button; the list data comes from queryStudyTarget.
        bindBackButton();
    }

    @Override
    public void dispatchMessage(int msgId, Object... params) {
        if (msgId == idSlot32) {
            QueryStudyTargetResp targetResp = (QueryStudyTargetResp) params[0];
            // The whole target list is replaced with the reply's list on every successful query.
            studyAdapter.setTargets(targetResp.getStudyTargetList());
            studyAdapter.notifyDataSetChanged();
        }
        if (msgId == StudyTargetListAdapter.actionCode) {
            StudyTargetListBean stb = (StudyTargetListBean) params[0];
            Intent detailIntent = new Intent(this, SetStudyTargetActivity.class);
            detailIntent.putExtra("st", JSON.toJSONString(stb));
            // The request code lets onActivityResult tell this screen's return apart from any
            // other.
            startActivityForResult(detailIntent, REQUEST_SET_TARGET);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result, such as backing out of the editor, leaves the list as it is.
        if (requestCode == REQUEST_SET_TARGET && resultCode == RESULT_OK) {
            queryStudyTarget();
        }
    }

}
