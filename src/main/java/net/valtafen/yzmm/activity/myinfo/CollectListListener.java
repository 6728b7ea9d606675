/*
 * Pages the collected-topics list for one tab. Pull-to-refresh asks the server for the first page
 * with max id 0, and load-more asks for the page after the tab's current maxId. Replies come back
 * through the first-page and next-page callbacks, which pass them to the activity.
 */
package net.valtafen.yzmm.activity.myinfo;

import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.QueryInfoByMaxIdReqData;
import net.valtafen.yzmm.bean.req.QueryTopicListReqData;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.view.MyListView;

class CollectListListener implements MyListView.RefreshListener {
  final MyCollectActivity.TopicTab controller;

  CollectListListener(MyCollectActivity.TopicTab controller) {
    this.controller = controller;
  }

  @Override
  public void onRefresh() {
    QueryInfoByMaxIdReqData reqData = new QueryInfoByMaxIdReqData();
    BaseReq reqBase = new BaseReq("queryMyCollectsTopic", reqData);
    // Max id 0 asks for the list from its start rather than after a given item.
    reqData.setMaxId(0L);
    RequestManager.getInstance().sendRequest(controller.activity, reqBase,
        new CollectFirstPageCallback(this));
  }

  @Override
  public void onLoadMore() {
    // A maxId of 0 means no further page is known. The list is switched to its no-more-data state
    // and no request is sent.
    if (controller.maxId == 0L) {
      controller.listView.setNoMoreData();
    } else {
      QueryTopicListReqData reqData = new QueryTopicListReqData();
      BaseReq reqBase = new BaseReq("queryMyCollectsTopic", reqData);
      reqData.setMaxId(controller.maxId);
      RequestManager.getInstance().sendRequest(controller.activity, reqBase,
          new CollectNextPageCallback(this));
    }
  }
}
