/*
 * Shows the current child's attendance and health records for the current month. onCreate wires up
 * the views and then sends a parentsQueryAttendance request. onResponse turns the reply into a
 * message, and dispatchMessage fills the list adapter or shows an empty or error state. A failed
 * load offers a retry that runs the same query again, and the edit view opens a dialog that leads
 * to the card record screen.
 */
package net.valtafen.yzmm.activity.parent;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.adapter.AttendanceAdapter;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.ParentsQueryAttendanceData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.ParentsQueryAttendanceResp;
import net.valtafen.yzmm.dialog.TypeSelectDialog;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.ResponseListener;
import net.valtafen.yzmm.util.YzmmAppUtils;

/**
 * （家长）出勤与健康
 */
public class ChildHealthActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
  private ListView healthList;
  private AttendanceAdapter healthAdapter;
  private View editView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.yzmm_activity_yz_health_parent);
    // initViews must run before setupListeners, which sets a listener on editView, and before the
    // query, whose results go into the adapter that initViews creates.
    initViews();
    setupListeners();
    queryParentsAttendance();
  }

  /**
   * Shows the loading state and requests attendance for the global childId and the current month
   * key. The reply returns to onResponse because this activity passes itself as the listener.
   */
  public void queryParentsAttendance() {
    this.showLoading(null, null);
    // 数据加载
    ParentsQueryAttendanceData parentsQueryAttendanceData = new ParentsQueryAttendanceData();
    parentsQueryAttendanceData.setChildId(YzmmAppUtils.childId);
    parentsQueryAttendanceData.setMonth(YzmmAppUtils.getCurrentMonthKey());
    BaseReq baseReq = new BaseReq("parentsQueryAttendance", parentsQueryAttendanceData);
    RequestManager.getInstance().sendRequest(this, baseReq, this);
  }

  @Override
  public boolean onResponse(BaseResp baseResp) {
    hideWaiting();
    // hideWaiting runs for every reply, but only the parentsQueryAttendance key is acted on.
    if ("parentsQueryAttendance".equals(baseResp.getKey())) {
      if (baseResp.isOk()) {
        this.sendMessage(idSlot32, new Object[] {baseResp});
      } else {
        this.sendMessage(idSlot30, new Object[] {});
      }
    }
    return false;
  }

  public void initViews() {
    editView = findViewById(R.id.viewEdit);
    healthList = (ListView) findViewById(R.id.listViewHealth);
    healthAdapter = new AttendanceAdapter(this);
    healthList.setAdapter(healthAdapter);
  }

  public void setupListeners() {
    this.bindBackButton();
    editView.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    if (v == editView) {
      TypeSelectDialog dialog =
          new TypeSelectDialog(this, new String[] {"查看刷卡记录"},
              new int[1], new CardRecordItemListener(this));
      dialog.show();
    }
  }

  /**
   * 消息处理
   */
  @Override
  public void dispatchMessage(int what, Object... param) {
    if (what == idSlot32) {
      ParentsQueryAttendanceResp parentsQueryAttendanceResp = (ParentsQueryAttendanceResp) param[0];
      // A null list leaves the adapter's earlier rows in place, so the count check below then
      // reflects what was shown before.
      if (parentsQueryAttendanceResp.getAttendanceList() != null) {
        healthAdapter.setList(parentsQueryAttendanceResp.getAttendanceList());
        healthAdapter.notifyDataSetChanged();
      }
      if (healthAdapter.getCount() > 0) {
        hideLoading();
      } else {
        // An empty result shows a message with no retry action. A failed request (idSlot30) offers
        // a retry instead.
        this.showLoadError("暂无出勤与健康数据", null);
      }
    } else if (what == idSlot30) {
      // The retry listener calls queryParentsAttendance again, which puts the screen back into the
      // loading state.
      this.showLoadError(null, new HealthRetryClickListener(this));
    }
  }
}
