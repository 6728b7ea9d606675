/*
 * Pages through a list of prebuilt views held by the group list activity. Each page adds its view
 * to the container and returns that view as its key, and the view is removed again when the pager
 * drops the page.
 */
package net.valtafen.yzmm.activity.story;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class StoryGroupPagerAdapter extends PagerAdapter {
    final StoryGroupListActivity activity;

    StoryGroupPagerAdapter(StoryGroupListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Comparing by identity works because instantiateItem returns the view itself as the key.
        return view == object;
    }

    @Override
    public int getCount() {
        return activity.pageViews == null ? 0 : activity.pageViews.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(activity.pageViews.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = activity.pageViews.get(position);
        container.addView(view);
        return view;
    }
}
