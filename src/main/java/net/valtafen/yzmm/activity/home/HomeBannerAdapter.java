/*
 * Feeds HomeActivity's banner views to a ViewPager. It reads pageViews and adImageViews at the
 * same index, so adImageViews needs an entry for every index of pageViews. With two or more views
 * it reports Integer.MAX_VALUE as the count, so the pager can keep paging in one direction. Each
 * position is mapped back into the list by modulo.
 */
package net.valtafen.yzmm.activity.home;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

class HomeBannerAdapter extends PagerAdapter {
	final HomeActivity activity;

	HomeBannerAdapter(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public int getCount() {
		if (activity.pageViews == null) {
			return 0;
		}
		if (activity.pageViews.size() == 0 || activity.pageViews.size() == 1) {
			return activity.pageViews.size();
		} else {
			// Example: with 4 views, pager position 10 maps to view 10 % 4 = 2.
			return Integer.MAX_VALUE;
		}
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		position %= activity.pageViews.size();
		container.removeView(activity.pageViews.get(position));
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		position %= activity.pageViews.size();
		View view = activity.pageViews.get(position);
		ImageView imageView = activity.adImageViews.get(position);
		activity.bitmapUtils.display(imageView, (String) imageView.getTag());
		container.addView(view);
		return view;
	}

}
