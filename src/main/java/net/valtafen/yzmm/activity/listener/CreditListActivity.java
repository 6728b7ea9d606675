/*
 * Shows credit entries from the queryMyCredit request in a list that supports refresh and
 * load-more, paged by a maxId cursor. loadCredits records the cursor it sends. The reply travels
 * through onResponse and sendMessage to dispatchMessage, which replaces the adapter's list when
 * the cursor was 0 or appends to it otherwise. It then stores the reply's maxId for the next page
 * and stops the matching refresh or load-more indicator. A failure stops the same indicator and
 * shows a retry prompt.
 */
package net.valtafen.yzmm.activity.listener;

import android.os.Bundle;
import android.view.View;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.adapter.credit.CreditAdapter;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.QueryMyCreditReqData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.QueryMyCreditResp;
import net.valtafen.yzmm.view.MyListView;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.ResponseListener;

public class CreditListActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

  MyListView listView;

  private CreditAdapter creditAdapter;

  /**
   * Cursor returned by the last successful reply, kept for requesting the next page.
   */
  long maxId = 0;

  /**
   * Cursor of the request in flight; 0 means a full refresh.
   */
  long currentMaxId = 0;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.yzmm_activity_credit_list);
    findViews();
    bindListeners();

    // The overlay is shown before refresh starts and is hidden only after a successful reply.
    this.showLoading(null, null);
    listView.refresh();
  }

  public void loadCredits(long maxId) {
    // Recorded before sending, because dispatchMessage uses it to choose between replacing and
    // appending the list.
    this.currentMaxId = maxId;
    QueryMyCreditReqData queryParam = new QueryMyCreditReqData();
    queryParam.setMaxId(currentMaxId);
    BaseReq queryCreditReq = new BaseReq("queryMyCredit", queryParam);
    RequestManager.getInstance().sendRequest(this, queryCreditReq, this);
  }

  @Override
  public boolean onResponse(BaseResp resp) {
    if ("queryMyCredit".equals(resp.getKey())) {
      if (resp.isOk()) {
        this.hideWaiting();
        sendMessage(idSlot32, resp);
      } else {
        sendMessage(idSlot30, resp);
      }
    }

    return false;
  }

  public void findViews() {
    listView = (MyListView) this.findViewById(R.id.listView);
    creditAdapter = new CreditAdapter(this);
    listView.setAdapter(creditAdapter);

  }

  public void bindListeners() {
    bindBackButton();
    listView.setRefreshListener(new CreditListRefreshListener(this));
  }

  @Override
  public void onClick(View v) {

  }

  @Override
  public void dispatchMessage(int id, Object... param) {
    if (id == idSlot32) {
      QueryMyCreditResp resp = (QueryMyCreditResp) param[0];
      // Cursor 0 replaces the whole list; any other cursor appends the page to the existing
      // entries.
      if (currentMaxId == 0) {
        creditAdapter.setCredits(resp.getCreditList());
        listView.stopRefresh();
      } else {
        creditAdapter.getCredits().addAll(resp.getCreditList());
        listView.stopLoadMore();
      }
      maxId = resp.getMaxId();
      creditAdapter.notifyDataSetChanged();
      this.hideLoading();
    } else if (id == idSlot30) {
      // The indicator stopped on failure matches the kind of request that failed, so neither
      // refresh nor load-more stays spinning.
      if (currentMaxId == 0) {
        listView.stopRefresh();
      } else {
        listView.stopLoadMore();
      }
      showLoadError("加载失败,点击重试", new CreditListRetryClickListener(this));
    }
  }

}
