/*
 * Feeds CircleActivity's banner views to a ViewPager. It reads advViews and advImageViews at the
 * same index, so advImageViews needs an entry for every index of advViews. With two or more views
 * it reports Integer.MAX_VALUE as the count, so the pager can keep paging in one direction. Each
 * position is mapped back into the list by modulo.
 */
package net.valtafen.yzmm.activity.home;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

class CircleBannerAdapter extends PagerAdapter {
	final CircleActivity activity;

	CircleBannerAdapter(CircleActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public int getCount() {
		if (activity.advViews == null) {
			return 0;
		}
		if (activity.advViews.size() == 0 || activity.advViews.size() == 1) {
			return activity.advViews.size();
		} else {
			// Example: with 3 views, pager position 7 maps to view 7 % 3 = 1 in both
			// instantiateItem and destroyItem.
			return Integer.MAX_VALUE;
		}
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		position %= activity.advViews.size();
		container.removeView(activity.advViews.get(position));
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		position %= activity.advViews.size();
		View view = activity.advViews.get(position);
		ImageView imageView = activity.advImageViews.get(position);
		activity.bitmapUtils.display(imageView, (String) imageView.getTag());
		container.addView(view);
		return view;
	}

}
