/*
 * Hands a next-page collected-topics reply to the activity as TOPIC_RESULT for the owning tab. The
 * false flag marks it as an added page, not a first page.
 */
package net.valtafen.yzmm.activity.myinfo;

import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.util.ResponseListener;

/**
 * 载入下一页结果回调
 */
class CollectNextPageCallback implements ResponseListener {
  final CollectListListener owner;

  CollectNextPageCallback(CollectListListener controller) {
    owner = controller;
  }

  @Override
  public boolean onResponse(BaseResp resp) {
    owner.controller.activity.sendMessage(MyCollectActivity.TOPIC_RESULT,
        owner.controller, resp, Boolean.valueOf(false));
    return false;
  }

}
