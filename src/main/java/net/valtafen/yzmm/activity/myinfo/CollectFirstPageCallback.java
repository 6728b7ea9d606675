/*
 * Forwards the reply to the first-page collected-topics request to the activity as a TOPIC_RESULT
 * message that carries the owning tab and the response.
 */
package net.valtafen.yzmm.activity.myinfo;

import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.util.ResponseListener;

/**
 * 载入第一页结果回调
 */
class CollectFirstPageCallback implements ResponseListener {
  final CollectListListener owner;

  CollectFirstPageCallback(CollectListListener controller) {
    owner = controller;
  }

  @Override
  public boolean onResponse(BaseResp resp) {
    // The true flag marks a first-page result. The next-page callback sends false for the same
    // topic message.
    owner.controller.activity.sendMessage(MyCollectActivity.TOPIC_RESULT,
        owner.controller, resp, Boolean.valueOf(true));
    return false;
  }

}
