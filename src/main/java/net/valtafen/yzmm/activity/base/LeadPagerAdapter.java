/*
 * Supplies the lead page's ready-made views from activity.pageViews to a ViewPager. Each page's
 * view is also its key object: it is added to the container when the page is instantiated and
 * removed when the page is destroyed. A null list gives zero pages.
 */
package net.valtafen.yzmm.activity.base;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * 起始页页面切换的范型。
 *
 */
class LeadPagerAdapter extends PagerAdapter {

	/** 起始页对象 */
	final LeadActivity activity;

	/**
	 * 构造方法。
	 * @param activity		起始页对象
	 */
	LeadPagerAdapter(LeadActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		// This holds because instantiateItem returns the view itself as the key.
		return view == obj;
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
