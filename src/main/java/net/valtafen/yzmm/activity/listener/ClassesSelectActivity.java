/*
 * Shows a pickable list of classes. It reads the list from the local DbUtils cache when any rows
 * exist and otherwise asks the server with a queryClass request. A successful reply reaches
 * onResponse and is forwarded through sendMessage under idSlot32; dispatchMessage then replaces
 * the cache with it and refills the adapter. A failure goes out as idSlot30 plus a notice. When
 * the caller passes isIncludeSchool, a whole-school entry with class id "0" is put at the top of
 * the shown list, and this code does not write it to the cache. The reload button spins until
 * either message arrives.
 */
package net.valtafen.yzmm.activity.listener;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.DbUtils;

import java.util.ArrayList;
import java.util.List;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.adapter.ClassSelectAdapter;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.QueryClassReqData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.QueryClassesResp;
import net.valtafen.yzmm.bean.vo.ClassBean;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.ResponseListener;
import net.valtafen.yzmm.util.YzmmAppUtils;

/**
 * 选择班级
 */
public class ClassesSelectActivity extends BaseActivity implements View.OnClickListener,
        ResponseListener {
    private ListView classListView;
    private View rightView;
    private View reloadView;
    private ClassSelectAdapter classAdapter;
    /**
     * Read from the isIncludeSchool extra in onCreate, and checked in both load paths to decide
     * whether the whole-school entry is prepended.
     */
    private boolean includeSchool = false;
    /**
     * Created in onCreate and used again in dispatchMessage to replace the cached classes, so
     * onCreate must have run before any reply is handled.
     */
    DbUtils dbUtils;

    /**
     * Spins the reload icon about its own center at constant speed, one full turn per second. A
     * repeat count of -1 keeps it going until dispatchMessage calls clearAnimation.
     */
    public void startReloadAnimation() {
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatCount(-1);
        reloadView.startAnimation(rotateAnimation);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yzmm_activity_yz_classes_select);
        // initViews has to run before initListeners, which sets listeners on rightView and
        // reloadView, and before the cache is shown, which needs classAdapter.
        initViews();
        initListeners();

        includeSchool = getIntent().getBooleanExtra("isIncludeSchool", false);
        dbUtils = DbUtils.create(this);
        // If reading the cache throws, list stays null and the code falls through to a server
        // request, the same as an empty cache.
        List<ClassBean> list = null;
        try {
            list = dbUtils.findAll(ClassBean.class);
            YzmmAppUtils.writeDebugLog("读取到缓存的班级信息：" + list);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (list != null && list.size() > 0) {
            if (includeSchool) {//需要加全园，加在最上面
                ClassBean school = new ClassBean();
                school.setClassId("0");
                school.setClassName("全园");
                // Added only to the in-memory list after reading, so the cache keeps holding real
                // classes only.
                list.add(0, school);
            }

            classAdapter.setClasses(list);
            classAdapter.notifyDataSetChanged();
        } else {
            requestClasses();
        }
    }

    /**
     * The reply comes back to this activity's onResponse, since the activity is passed as the
     * listener. The school id is the shared YzmmAppUtils value.
     */
    public void requestClasses() {
        QueryClassReqData reqData = new QueryClassReqData();
        reqData.setSchoolId(YzmmAppUtils.schoolId);
        BaseReq req = new BaseReq("queryClass", reqData);
        RequestManager.getInstance().sendRequest(this, req, this);
    }

    /**
     * 按返回键返回
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back is consumed on both down and up, so the base class never handles it. The screen
        // closes only on the up event, so one press closes it once.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            switch (event.getAction()) {
                case KeyEvent.ACTION_UP:
                    closeScreen();
                    break;
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onClick(View v) {
        // backView is assigned in initListeners. The back and right views both close the screen
        // without setting a result.
        if (v == backView || rightView == v) {
            closeScreen();
        } else if (v == reloadView) {
            // Reload always goes to the server, even when the cache already holds classes.
            startReloadAnimation();
            requestClasses();
        }
    }

    @Override
    public boolean onResponse(BaseResp resp) {
        String key = resp.getKey();
        if ("queryClass".equals(key)) {
            if (resp.isOk()) {
                QueryClassesResp classResp = (QueryClassesResp) resp;
                // The reply is only forwarded here; dispatchMessage does the cache and list work
                // for idSlot32.
                sendMessage(idSlot32,classResp);
            } else {
                // idSlot30 only stops the reload spin, and the server's message is shown
                // separately as a notice.
                sendMessage(idSlot30);
                sendNoticeMessage(resp.getRespMsg());
            }
        }
        return false;
    }

    public void initViews() {
        reloadView = findViewById(R.id.viewReload);
        rightView = findViewById(R.id.viewRight);
        classListView = (ListView) findViewById(R.id.listViewClasses);

        classAdapter = new ClassSelectAdapter(this);
        classListView.setAdapter(classAdapter);
    }

    public void initListeners() {
        backView = findViewById(R.id.viewBack);
        backView.setOnClickListener(this);
        rightView.setOnClickListener(this);
        reloadView.setOnClickListener(this);
    }

    @Override
    public void closeScreen() {
        // The exit animation is set right after finish, so it replaces the default transition when
        // this screen leaves.
        finish();
        overridePendingTransition(R.anim.yzmm_class_select_no_move,
                R.anim.yzmm_class_select_left_out);
    }

    @Override
    public void dispatchMessage(int msgId, Object... params) {
        if (msgId == idSlot30) {
            reloadView.clearAnimation();
        } else if (msgId == idSlot32) {
            QueryClassesResp classResp = (QueryClassesResp) params[0];
            ArrayList<ClassBean> classList = classResp.getClassList();
            // An empty or missing list leaves both the cache and the shown list as they were; only
            // the spin is stopped.
            if (classList != null && classList.size() > 0) {
                try {
                    // Old rows are deleted before saving so that classes no longer returned do not
                    // linger. A failure here is only printed, and the list is still shown.
                    dbUtils.deleteAll(ClassBean.class);
                    YzmmAppUtils.writeDebugLog("删除缓存的班级信息");
                    dbUtils.saveAll(classList);
                    YzmmAppUtils.writeDebugLog("保存班级信息:" + classList);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // This runs after saveAll, so the whole-school entry reaches the adapter but not
                // the cache.
                if (includeSchool) {//需要加全园，加在最上面
                    ClassBean school = new ClassBean();
                    school.setClassId("0");
                    school.setClassName("全园");
                    classList.add(0, school);
                }
                classAdapter.setClasses(classList);
                classAdapter.notifyDataSetChanged();
            }

            reloadView.clearAnimation();
        }

        // Picking a class returns it as a JSON string under "class", with result code RESULT_CLASS_SELECTED,
        // and then closes the screen.
        if (msgId == ClassSelectAdapter.actionCode) {
            ClassBean classBean = (ClassBean) params[0];
            Intent intent = new Intent();
            intent.putExtra("class", JSON.toJSONString(classBean));
            setResult(RESULT_CLASS_SELECTED, intent);
            closeScreen();
        }

    }
}
