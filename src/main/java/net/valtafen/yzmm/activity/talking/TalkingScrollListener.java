/*
 * Reacts only when a touch-driven scroll of the message list starts.
 */
package net.valtafen.yzmm.activity.talking;

import android.widget.AbsListView;

class TalkingScrollListener implements AbsListView.OnScrollListener {
    final TalkingMsgListActivity activity;

    TalkingScrollListener(TalkingMsgListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The value 1 is AbsListView's SCROLL_STATE_TOUCH_SCROLL. Idle and fling states fall
        // through untouched.
        if (1 == scrollState) {
            // If the insert panel is open, its flag is cleared before the toggle is called, and
            // the keyboard is left alone. Otherwise the keyboard is hidden.
            if (activity.insertPanelOpen) {
                activity.insertPanelOpen = false;
                activity.toggleInsertPanel();
            } else
                activity.hideKeyboard();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

};
