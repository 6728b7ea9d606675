/*
 * Analysis menu with four entries. The daily and monthly attendance entries open their screens
 * directly. The use-record and card-record entries first remember which entry was tapped and call
 * openClassSelect. The class returned to onActivityResult is stored in shared fields and saved
 * before the matching screen starts. The response and message hooks are left empty.
 */
package net.valtafen.yzmm.activity.analysis;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.activity.listener.SelectChildListActivity;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.vo.ClassBean;
import net.valtafen.yzmm.util.SavePrefs;
import net.valtafen.yzmm.util.YzmmAppUtils;

public class AnalysisMainActivity extends BaseActivity {
    private View viewAttendanceMonth;
    private View viewAttendance;
    private View viewUseInfo;// 使用记录
    private View viewQueryCardRecord;// 查询刷卡记录

    /**
     * Only the two class-based entries set this, and onActivityResult compares it by identity to
     * choose which screen to open once a class is picked.
     */
    private View selectedView;// 保存当前点击的是那个按钮

    /**
     * findViews must run before initListeners, which sets click listeners on the views it finds.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yzmm_activity_yz_analysis);
        findViews();
        initListeners();
    }

    public void findViews() {
        viewAttendanceMonth = findViewById(R.id.viewAttendanceMonth);
        viewAttendance = findViewById(R.id.viewAttendance);
        viewUseInfo = findViewById(R.id.viewUseInfo);
        viewQueryCardRecord = findViewById(R.id.viewQueryCardRecord);
    }

    public void initListeners() {
        bindBackButton();
        viewAttendanceMonth.setOnClickListener(this);
        viewAttendance.setOnClickListener(this);
        viewUseInfo.setOnClickListener(this);
        viewQueryCardRecord.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if (v == viewAttendance) {
            startActivity(new Intent(this, AttSchoolByDayActivity.class));
        } else if (v == viewUseInfo) {
            selectedView = v;
            openClassSelect(false);
        } else if (v == viewQueryCardRecord) {
            selectedView = v;
            openClassSelect(false);
        } else if (v == viewAttendanceMonth) {
            startActivity(new Intent(this, AttSchoolActivity.class));
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 选择班级返回后
        if (requestCode == REQ_SELECT_CLASS && resultCode == RESULT_CLASS_SELECTED) {
            // The result must carry the chosen class as JSON under the "class" extra, which is
            // parsed into a ClassBean.
            String classStr = data.getStringExtra("class");
            ClassBean classBean = JSON.parseObject(classStr, ClassBean.class);
            // The class id and name go into static fields and are saved with SavePrefs before
            // either follow-up screen starts; the card-record screen also gets the id as an extra.
            YzmmAppUtils.classId = classBean.getClassId();
            YzmmAppUtils.className = classBean.getClassName();
            SavePrefs.saveGlobalData(this);
            if (selectedView == viewUseInfo) { // 使用记录
                startActivity(new Intent(this, UseInfoActivity.class));
            } else if (selectedView == viewQueryCardRecord) { // 查询刷卡记录
                Intent intents = new Intent(this, SelectChildListActivity.class);
                intents.putExtra("isQueryCardRecord", true);
                intents.putExtra("classId", YzmmAppUtils.classId);
                startActivity(intents);
            }
        }

    }

    @Override
    public boolean onResponse(BaseResp resp) {
        return false;
    }

    @Override
    public void dispatchMessage(int msgId, Object... params) {

    }
}
