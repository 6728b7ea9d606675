/*
 * Feeds the guest home banner pager from the activity's adViews and adImageViews lists, which must
 * share indexes. With two or more views the count is effectively endless and each position is
 * mapped back by modulo, so swiping wraps around. Each view's image is displayed, from the string
 * stored as its ImageView tag, when the view is added.
 */
package net.valtafen.yzmm.activity.acc;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 访客首页ViewPager适配器。
 */
class GuestHomePagerAdapter extends PagerAdapter {
    final GuestHomeActivity activity;

    GuestHomePagerAdapter(GuestHomeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        if(this.activity.adViews == null) {
            return 0;
        }

        if((this.activity.adViews.size() == 0) || (this.activity.adViews.size() == 1)) {
            return this.activity.adViews.size();
        }

        return Integer.MAX_VALUE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(this.activity.adViews.get(position % this.activity.adViews.size()));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Example: with 3 views, position 7 maps to 7 % 3 = 1, the second view and its ImageView.
        int index = position % this.activity.adViews.size();
        View view = this.activity.adViews.get(index);
        ImageView imageView = this.activity.adImageViews.get(index);
        this.activity.bitmapUtils.display(imageView, ((String)imageView.getTag()));
        container.addView(view);
        return view;
    }
}
