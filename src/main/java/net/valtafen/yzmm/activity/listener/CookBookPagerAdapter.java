/*
 * Pages the prebuilt views of CookBookActivity in a ViewPager: the page count is dayNum, and
 * position n maps to the view at index n in pageViews, added on instantiate and removed on
 * destroy.
 */
package net.valtafen.yzmm.activity.listener;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class CookBookPagerAdapter extends PagerAdapter {

	final CookBookActivity activity;

	CookBookPagerAdapter(CookBookActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// Each page object is the view itself, so identity comparison is enough.
		return arg0 == arg1;
	}

	@Override
	public int getCount() {
		// dayNum must not exceed pageViews.size(), or get(position) throws.
		return activity.dayNum;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(activity.pageViews.get(position));
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View v = activity.pageViews.get(position);
		container.addView(v);
		return v;
	}
}
