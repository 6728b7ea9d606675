/*
 * Pager adapter that shows the home activity's ad views as an endless carousel. It reports a huge
 * page count and maps each page to an ad with a modulo, loading each ad's image as its page is
 * built.
 */
package net.valtafen.yzmm.activity.listener;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/** 首页广告 */
class BannerPagerAdapter extends PagerAdapter {
	final HomeActivity activity;
	
	BannerPagerAdapter(HomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public int getCount() {
		// With zero or one ad the real size is returned, so nothing loops. With two or more,
		// Integer.MAX_VALUE pages are reported; for example, page 7 with 3 ads shows ad 1.
		return (activity.adViews == null ? 0 : (activity.adViews
				.size() == 0 || activity.adViews.size() == 1 ? activity.adViews
				.size() : Integer.MAX_VALUE));
	}

	@Override
	public void destroyItem(ViewGroup container, int position,
			Object object) {
		// Uses the same modulo as instantiateItem, so the view removed is the one that page added.
		position = position % activity.adViews.size();
		container.removeView(activity.adViews.get(position));
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		position = position % activity.adViews.size();
		View adView = activity.adViews.get(position);
		ImageView imageView = activity.adImageViews.get(position);
		// The image URL is read from the image view's tag and loaded again each time the page is
		// built.
		activity.imageLoader.display(imageView, (String) imageView.getTag());

		container.addView(adView);
		return adView;
	}
}
