/*
 * Response listener for the trace query: it ignores responses with other keys. A match posts a
 * success or failure message to the activity, carrying the response and whether this was a reload.
 */
package net.valtafen.yzmm.activity.childlife;

import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.util.ResponseListener;

class QueryLifeTraceCallback implements ResponseListener {
  final LifeTraceListActivity activity;
  private final boolean reload;

  QueryLifeTraceCallback(LifeTraceListActivity activity, boolean reload) {
    this.activity = activity;
    this.reload = reload;
  }

  @Override
  public boolean onResponse(BaseResp resp) {
    if ("queryLifeTrace".equals(resp.getKey())) {
      if (resp.isOk()) {
        activity.sendMessage(LifeTraceListActivity.MSG_QUERY_SUCCESS, resp, reload);
      } else {
        activity.sendMessage(LifeTraceListActivity.MSG_QUERY_FAILED, resp, reload);
      }
    }
    // Returns false for every response, matched or not.
    return false;
  }
}
