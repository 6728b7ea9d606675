/*
 * Moves the group list's view pager to the page at the selected tab's position, so the tabs and
 * pages stay in step.
 */
package net.valtafen.yzmm.activity.story;

import net.valtafen.yzmm.view.TabHeaderTextView;

class StoryGroupTabListener implements TabHeaderTextView.TabSelectListener {
    final StoryGroupListActivity activity;

    StoryGroupTabListener(StoryGroupListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(int position) {
        activity.viewPager.setCurrentItem(position);
    }
}
