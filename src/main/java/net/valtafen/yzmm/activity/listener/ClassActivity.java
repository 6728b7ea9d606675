/*
 * Shows the class home screen, whose tiles open class features, and keeps a "new" flag on several
 * tiles up to date. User type two goes straight to the parent screens for contact terms, health
 * and child life; otherwise these need YzmmAppUtils.classId. When no class is set, the tile stores
 * a pending action and opens class selection, and onActivityResult saves the chosen class and
 * replays that action. Flags come from a queryNativeUserNotify response kept in notifyResp.
 * onResume queries it again when it is null or older than ten minutes, and refreshEvent redraws
 * the flags. Opening an entry hides its flag and sets the matching notifyResp field to 0, so a
 * later redraw keeps it hidden.
 */
package net.valtafen.yzmm.activity.listener;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.activity.parent.ChildHealthActivity;
import net.valtafen.yzmm.activity.parent.ContactTermListActivity;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.BaseReqData;
import net.valtafen.yzmm.bean.req.QueryStraightGroupReqData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.QueryNativeUserNotifyResp;
import net.valtafen.yzmm.bean.vo.BaByInfo;
import net.valtafen.yzmm.bean.vo.ClassBean;
import net.valtafen.yzmm.bean.vo.MessageGroup;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.ResponseListener;
import net.valtafen.yzmm.util.SavePrefs;
import net.valtafen.yzmm.util.YzmmAppUtils;

/**
 * Class home screen with feature entries. Several entries need a selected class, kept in
 * classId, and go through class selection first.
 */
public class ClassActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
    /**
     * Pending-action ids are taken from the shared defaultValue counter in declaration order.
     * pendingAction uses 0 to mean nothing is pending.
     */
    private static final int pendingContactTerm = defaultValue++;
    private View classView;
    private TextView loginView;
    private View contactTermView;
    private View healthView;
    private View archiveView;
    private View homeworkView;
    private View ztyzView;
    private static final int pendingHealth = defaultValue++;
    private static final int pendingHomework = defaultValue++;
    private static final int pendingChildLife = defaultValue++;
    private static final int pendingChildInfo = defaultValue++;
    // Action to resume once a class has been selected
    private int pendingAction = 0;

    /**
     * Opens contact-term lists: the parent version for user type two, the
     * other version otherwise. Opening it clears the contact-term new flag and its notify bit.
     */
    public void openContactTerm() {
        if (isUserTypeTwo()) {
            startActivity(new Intent(this, ContactTermListActivity.class));// 家长家校联系
            contactTermNewFlag.setVisibility(View.GONE);
            if (notifyResp != null) {
                notifyResp.setIsHomeContact(0);
            }
        } else {
            // Without a class, staff cannot open the list yet. The action is remembered and
            // replayed after class selection.
            if (YzmmAppUtils.classId == null) {
                pendingAction = pendingContactTerm;
                openClassSelect(false);
            } else {
                // Clearing the pending action here stops the same action from being replayed
                // twice.
                pendingAction = 0;
                startActivity(new Intent(this, net.valtafen.yzmm.activity.jylxc.ContactTermListActivity.class));
                contactTermNewFlag.setVisibility(View.GONE);
                if (notifyResp != null) {
                    notifyResp.setIsHomeContact(0);
                }
            }
        }
    }

    /**
     * Same flow as openContactTerm. The health flag is tied to notifyResp's attendance field.
     */
    public void openHealth() {
        if (isUserTypeTwo()) {
            startActivity(new Intent(this, ChildHealthActivity.class));// 家长健康
            healthNewFlag.setVisibility(View.GONE);
            if (notifyResp != null) {
                notifyResp.setIsAttendance(0);
            }
        } else {
            if (YzmmAppUtils.classId == null) {
                pendingAction = pendingHealth;
                openClassSelect(false);
            } else {
                pendingAction = 0;
                startActivity(new Intent(this, HealthActivity.class));
                healthNewFlag.setVisibility(View.GONE);
                if (notifyResp != null) {
                    notifyResp.setIsAttendance(0);
                }
            }
        }
    }

    /**
     * Homework needs a selected class for every user type, not only for non-parents.
     */
    public void openHomework() {
        if (YzmmAppUtils.classId == null) {
            pendingAction = pendingHomework;
            openClassSelect(false);
        } else {
            pendingAction = 0;
            startActivity(new Intent(this, HomeWokingActivity.class));
            homeworkNewFlag.setVisibility(View.GONE);
            if (notifyResp != null) {
                notifyResp.setIsHomeWork(0);
            }
        }
    }

    /**
     * Parents open the child-life list for the cached child. Other users must first pick a child
     * in SelectChildListActivity, started with request code idSlot80.
     */
    public void openChildLife() {
        if (isUserTypeTwo()) {
            Intent intent = new Intent(this, ChildLifeActivity.class);
            BaByInfo childInfo = new BaByInfo();
            // The child's name and id are filled from the cached child.
            childInfo.setChildName(YzmmAppUtils.childName);
            childInfo.setChildId(YzmmAppUtils.childId);
            intent.putExtra("child", JSON.toJSONString(childInfo));
            startActivity(intent);
            childLifeNewFlag.setVisibility(View.GONE);
            if (notifyResp != null) {
                notifyResp.setIsChildLife(0);
            }
        } else {
            if (YzmmAppUtils.classId == null) {
                pendingAction = pendingChildLife;
                openClassSelect(false);
            } else {
                pendingAction = 0;
                Intent intent = new Intent(this, SelectChildListActivity.class);
                startActivityForResult(intent, idSlot80);
                childLifeNewFlag.setVisibility(View.GONE);
                if (notifyResp != null) {
                    notifyResp.setIsChildLife(0);
                }
            }
        }
    }

    /**
     * Reuses the child picker with isQueryInfo set to true. This entry has no new flag to clear.
     */
    public void openChildInfo() {
        if (YzmmAppUtils.classId == null) {
            pendingAction = pendingChildInfo;
            openClassSelect(false);
        } else {
            pendingAction = 0;
            Intent intent = new Intent(this, SelectChildListActivity.class);
            intent.putExtra("isQueryInfo", true);
            startActivityForResult(intent, idSlot80);
        }
    }

    /**
     * The cookbook needs no class, so it opens directly and clears its flag.
     */
    public void openCookbook() {
        startActivity(new Intent(this, CookBookActivity.class));
        yyspNewFlag.setVisibility(View.GONE);
        if (notifyResp != null) {
            notifyResp.setIsCookbook(0);
        }
    }


    private View txlView;
    private View yyspView;
    private View ztyzNewFlag;
    private View yyspNewFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yzmm_activity_yz_classes);
        findViews();
        setListeners();
    }

    @Override
    public void onClick(View v) {
        if (v == contactTermView) {
            openContactTerm();
        } else if (v == healthView) {
            openHealth();
        } else if (v == classView) {
            openClassSelect(false);
        } else if (v == archiveView) {
            openChildLife();
        } else if (v == homeworkView) {
            openHomework();
        } else if (v == ztyzView) {
            openStraightGroup();
        } else if (v == txlView) {
            openChildInfo();
        } else if (v == yyspView) {
            openCookbook();
        }
    }

    public void openStraightGroup() {
        if (isUserTypeTwo()) {
            // Parents query the straight group first, and ClassGroupResponseHandler handles the
            // result. Others open the group list directly.
            queryStraightGroup();
        } else {
            Intent intent = new Intent(this, StraightGroupActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public boolean onResponse(BaseResp resp) {
        // This screen's requests pass their own handler objects, so this callback does nothing and
        // returns false.
        return false;
    }

    /**
     * Time in milliseconds of the last notify query; 0 until the first query.
     */
    long lastQueryTime = 0;

    @Override
    protected void onResume() {
        super.onResume();
        loginView.setText(YzmmAppUtils.className == null ? "选择班级" : YzmmAppUtils.className);
        // With a cached response, 5 minutes since the last query (300000 ms) is below 600000 and
        // nothing is sent; after 11 minutes it queries again. The flags are redrawn from the cache
        // on every resume either way.
        if (notifyResp == null || (System.currentTimeMillis() - lastQueryTime) > 600 * 1000) {
            lastQueryTime = System.currentTimeMillis();
            queryNotify();
        }
        refreshNewFlags();
    }

    /**
     * Null until a notify response is stored. Every reader checks for null first.
     */
    QueryNativeUserNotifyResp notifyResp;

    private void queryNotify() {
        BaseReqData d = new BaseReqData();
        // The result goes to ClassNotifyResponseHandler rather than to onResponse.
        ClassNotifyResponseHandler h = new ClassNotifyResponseHandler(this);
        BaseReq r = new BaseReq("queryNativeUserNotify", d);
        RequestManager.getInstance().sendRequest(this, r, h);
    }

    /**
     * Each of the six flags is visible only when its notifyResp field equals 1. All six are hidden
     * while notifyResp is null.
     */
    public void refreshNewFlags() {
        // healthNewFlag
        if (notifyResp != null && notifyResp.getIsAttendance() == 1) {
            healthNewFlag.setVisibility(View.VISIBLE);
        } else {
            healthNewFlag.setVisibility(View.GONE);
        }

        // childLifeNewFlag
        if (notifyResp != null && notifyResp.getIsChildLife() == 1) {
            childLifeNewFlag.setVisibility(View.VISIBLE);
        } else {
            childLifeNewFlag.setVisibility(View.GONE);
        }
        // yyspNewFlag
        if (notifyResp != null && notifyResp.getIsCookbook() == 1) {
            yyspNewFlag.setVisibility(View.VISIBLE);
        } else {
            yyspNewFlag.setVisibility(View.GONE);
        }
        // contactTermNewFlag

        if (notifyResp != null && notifyResp.getIsHomeContact() == 1) {
            contactTermNewFlag.setVisibility(View.VISIBLE);
        } else {
            contactTermNewFlag.setVisibility(View.GONE);
        }
        // homeworkNewFlag

        if (notifyResp != null && notifyResp.getIsHomeWork() == 1) {
            homeworkNewFlag.setVisibility(View.VISIBLE);
        } else {
            homeworkNewFlag.setVisibility(View.GONE);
        }

        // ztyzNewFlag
        if (notifyResp != null && notifyResp.getIsTraightPrincipal() == 1) {
            ztyzNewFlag.setVisibility(View.VISIBLE);
        } else {
            ztyzNewFlag.setVisibility(View.GONE);
        }
    }

    private View contactTermNewFlag;
    private View healthNewFlag;
    private View childLifeNewFlag;
    private View homeworkNewFlag;

    public void findViews() {
        loginView = (TextView) findViewById(R.id.viewLogin);
        classView = findViewById(R.id.viewClass);
        contactTermView = findViewById(R.id.viewContactTermList);
        healthView = findViewById(R.id.viewHealth);
        homeworkView = findViewById(R.id.viewHomeWorking);
        archiveView = findViewById(R.id.viewArchive);
        ztyzView = findViewById(R.id.viewZtyz);
        txlView = findViewById(R.id.viewTxl);
        yyspView = findViewById(R.id.viewYysp);

        contactTermNewFlag = findViewById(R.id.viewContactTermListNewFlag);
        healthNewFlag = findViewById(R.id.viewHealthNewFlag);
        childLifeNewFlag = findViewById(R.id.viewArchiveNewFlag);
        homeworkNewFlag = findViewById(R.id.viewHomeWorkingNewFlag);
        ztyzNewFlag = findViewById(R.id.viewZtyzNewFlag);
        yyspNewFlag = findViewById(R.id.viewYyspNewFlag);

        // User type "1" loses class selection and the ztyz tile with its divider line. Type "2"
        // loses class selection and the txl tile with its divider. Other types keep every tile.
        if ("1".equals(YzmmAppUtils.currentUser.getUserType())) {
            classView.setVisibility(View.GONE);
            ztyzView.setVisibility(View.GONE);
            findViewById(R.id.lineviewZtyz).setVisibility(View.GONE);
        } else if ("2".equals(YzmmAppUtils.currentUser.getUserType())) {
            classView.setVisibility(View.GONE);
            txlView.setVisibility(View.GONE);
            findViewById(R.id.lineviewviewTxl).setVisibility(View.GONE);
        }
    }

    public void queryStraightGroup() {
        QueryStraightGroupReqData d = new QueryStraightGroupReqData();
        // Asks for page 1 with a page count of 1, user type "1", and the cached school id.
        d.setSchoolId(YzmmAppUtils.schoolId);
        d.setUserType("1");
        d.setPageCount(1);
        d.setPageNo(1);
        ClassGroupResponseHandler h = new ClassGroupResponseHandler(this);
        BaseReq r = new BaseReq("queryStraightGroup", d);
        RequestManager.getInstance().sendRequest(this, r, h);
    }

    public void setListeners() {
        contactTermView.setOnClickListener(this);
        healthView.setOnClickListener(this);
        classView.setOnClickListener(this);
        archiveView.setOnClickListener(this);
        homeworkView.setOnClickListener(this);
        ztyzView.setOnClickListener(this);
        txlView.setOnClickListener(this);
        yyspView.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A class is applied only when the result code is RESULT_CLASS_SELECTED. Any other result drops the
        // pending action. The chosen class is saved before the pending action is replayed, because
        // the open methods check classId.
        if (requestCode == REQ_SELECT_CLASS) {
            if (resultCode == RESULT_CLASS_SELECTED) {
                String info = data.getStringExtra("class");
                ClassBean bean = JSON.parseObject(info, ClassBean.class);
                YzmmAppUtils.classId = bean.getClassId();
                YzmmAppUtils.className = bean.getClassName();
                SavePrefs.saveGlobalData(this);
                loginView.setText(YzmmAppUtils.className);
                // When the action is replayed, the open method finds classId set, clears
                // pendingAction and opens its screen. For example, pendingHealth leads to
                // openHealth starting HealthActivity.
                if (pendingAction == pendingContactTerm) {
                    openContactTerm();
                } else if (pendingAction == pendingHealth) {
                    openHealth();
                } else if (pendingAction == pendingChildLife) {
                    openChildLife();
                } else if (pendingAction == pendingChildInfo) {
                    openChildInfo();
                } else if (pendingAction == pendingHomework) {
                    openHomework();
                }
            } else {
                pendingAction = 0;
            }
        }
    }

    public static final int refreshEvent = defaultValue++;
    public static final int showMessageEvent = defaultValue++;

    @Override
    public void dispatchMessage(int what, Object... params) {
        if (showMessageEvent == what) {
            Intent intent = new Intent(this, MessageListActivity.class);
            // The message group is passed as JSON only when exactly one parameter is given;
            // otherwise the list opens without it.
            if (params.length == 1) {
                intent.putExtra("messageGroup", JSON.toJSONString((MessageGroup) params[0]));
            }
            startActivity(intent);
        } else if (refreshEvent == what) {
            // refreshEvent lets other code redraw the flags after notifyResp changes.
            refreshNewFlags();
        }
    }

}
