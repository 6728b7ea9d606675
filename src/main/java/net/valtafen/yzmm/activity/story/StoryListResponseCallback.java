/*
 * Handles responses for the story list. Only responses keyed queryStoryList are used and the rest
 * are ignored; the result is always false.
 */
package net.valtafen.yzmm.activity.story;

import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.QueryStoryListResp;
import net.valtafen.yzmm.util.ResponseListener;
import net.valtafen.yzmm.util.SavePrefs;

class StoryListResponseCallback implements ResponseListener {
    final StoryListActivity activity;
    private final boolean showLoading;

    StoryListResponseCallback(StoryListActivity activity, boolean showLoading) {
        this.activity = activity;
        this.showLoading = showLoading;
    }

    @Override
    public boolean onResponse(BaseResp resp) {
        if ("queryStoryList".equals(resp.getKey())) {
            if (resp.isOk()) {
                // The response is saved before the message is sent, so the stored copy is current
                // when the activity handles QUERY_SUCCESS. The cast expects an ok response with
                // this key to be a QueryStoryListResp.
                SavePrefs.saveResp(activity, (QueryStoryListResp) resp);
                activity.sendMessage(StoryListActivity.QUERY_SUCCESS, resp, showLoading);
            } else {
                activity.sendMessage(StoryListActivity.QUERY_FAILURE, resp, showLoading);
            }
        }
        return false;
    }
}
