/*
 * Lists the current child's contact-book terms for a parent. onCreate closes at once if there is
 * no childId; otherwise loadTerms requests queryMyChildContactDetailList. onResponse forwards the
 * reply as a message, and dispatchMessage fills the adapter or shows an empty or retry state.
 * Clicking a term opens ContactDetailActivity with the term as JSON, and a RESULT_OK return
 * reloads the list.
 */
package net.valtafen.yzmm.activity.parent;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.adapter.ContactTermAndDetailAdapter;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.QueryMyChildContactDetailListData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.QueryMyChildContactDetailListResp;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.YzmmAppUtils;

/***
 * （家长）家园互动-我的子女-家园联系册
 * 
 */
public class ContactTermListActivity extends BaseActivity {
  private View addButton;

  private ListView termList;

  private ContactTermAndDetailAdapter termAdapter;

  /**
   * Initialised from the shared counter defaultValue, which the post-increment advances, so the
   * next class that draws from the counter gets a different code.
   */
  private static final int REQUEST_CODE = defaultValue++;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.yzmm_activity_yz_contact_term_list);

    // Without a childId no request is made and the screen closes.
    if (YzmmAppUtils.childId == null) {
      finish();
    } else {
      this.initViews();
      this.setupListeners();
      loadTerms();
    }
  }

  /**
   * Also called by the retry listeners and after a detail screen returns RESULT_OK. It resets to
   * the loading state before each request.
   */
  final void loadTerms() {
    showLoading(null, null);
    // 数据加载
    QueryMyChildContactDetailListData queryMyChildContactDetailListData =
        new QueryMyChildContactDetailListData();
    queryMyChildContactDetailListData.setChildId(YzmmAppUtils.childId);
    BaseReq baseReq = new BaseReq("queryMyChildContactDetailList", queryMyChildContactDetailListData);
    RequestManager.getInstance().sendRequest(this, baseReq, this);
  }

  public void initViews() {
    termList = (ListView) findViewById(R.id.listViewTerm);
    termAdapter = new ContactTermAndDetailAdapter(this);
    termList.setAdapter(termAdapter);

    addButton = findViewById(R.id.buttonAdd);
    // The add button is kept hidden on this screen.
    addButton.setVisibility(View.GONE);
  }


  @Override
  public boolean onResponse(BaseResp resp) {
    // Replies with any other key are passed over without hiding the waiting indicator.
    if ("queryMyChildContactDetailList".equals(resp.getKey())) {
      hideWaiting();
      if (resp.isOk()) {
        QueryMyChildContactDetailListResp queryMyChildContactDetailListResp =
            (QueryMyChildContactDetailListResp) resp;
        this.sendMessage(idSlot32, new Object[] {queryMyChildContactDetailListResp});
      } else {
        this.sendMessage(idSlot30, new Object[] {});
      }
    }
    return false;
  }

  public void setupListeners() {
    this.bindBackButton();
    addButton.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
  }

  /**
   * 消息处理
   */
  @Override
  public void dispatchMessage(int what, Object... param) {
    if (what == idSlot32) {
      QueryMyChildContactDetailListResp resp = (QueryMyChildContactDetailListResp) param[0];
      termAdapter.setItems(resp.getContactDetailList());
      termAdapter.notifyDataSetChanged();
      // An empty result shows a message with no retry action.
      if (termAdapter.getCount() > 0) {
        this.hideLoading();
      } else {
        this.showLoadError("暂无家园联系册数据", null);
      }
    } else if (what == idSlot30) {
      this.showLoadError(null, new TermListRetryListener(this));
    } else if (what == ContactTermAndDetailAdapter.ACTION_TERM_DETAIL_CLICK) {// 点击学期
      // 启动编辑或查看活动
      Intent intent = new Intent(this, ContactDetailActivity.class);
      // The clicked term is serialised with fastjson. ContactDetailActivity parses the "info"
      // extra back into a ContactTermAndDetail.
      intent.putExtra("info", JSON.toJSONString(param[0]));
      startActivityForResult(intent, REQUEST_CODE);
    } else if (what == idSlot30) {
      this.showLoadError(null, new TermListRefreshListener(this));
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only a RESULT_OK from the detail screen, which it sets after a successful feedback, triggers
    // a reload. Backing out returns a cancelled result and leaves the list as it is.
    if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
      loadTerms();
    }
  }
}
