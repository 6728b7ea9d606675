/*
 * Passes the reply for the special list to the activity as a SPECIAL_RESULT message for the
 * owner's tab, with the flag set to false whatever request it answered.
 */
package net.valtafen.yzmm.activity.myinfo;

import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.util.ResponseListener;

class CollectRefreshCallback implements ResponseListener {
  final SpecialListListener owner;

  CollectRefreshCallback(SpecialListListener controller) {
    owner = controller;
  }

  @Override
  public boolean onResponse(BaseResp resp) {
    owner.tab.activity.sendMessage(MyCollectActivity.SPECIAL_RESULT,
        owner.tab, resp, Boolean.valueOf(false));
    return false;
  }

}
