/*
 * Turns pull-to-refresh into queryStories(true) and load-more into queryStories(false).
 */
package net.valtafen.yzmm.activity.story;

import net.valtafen.yzmm.view.MyListView;

class StoryListLoadListener implements MyListView.RefreshListener {
    final StoryListActivity activity;

    StoryListLoadListener(StoryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.queryStories(true);
    }

    @Override
    public void onLoadMore() {
        // When the adapter reports a minimum story id of 0, load-more ends without sending a
        // query.
        if (activity.adapter.getMinStoryId() == 0) {
            activity.listView.stopLoadMore();
        } else {
            activity.queryStories(false);
        }
    }
}
