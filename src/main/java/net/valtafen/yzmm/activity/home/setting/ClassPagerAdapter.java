/*
 * Pager adapter whose pages are the manager activity's tabViews. Each page is added to the
 * container when the pager needs it and removed when the pager releases it, and the view itself
 * serves as the page key.
 */
package net.valtafen.yzmm.activity.home.setting;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class ClassPagerAdapter extends PagerAdapter {
	final ClassManagerActivity	activity;

	ClassPagerAdapter(ClassManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// Reports zero pages while tabViews is null, so the pager can be attached before the tab
		// views are built.
		return activity.tabViews == null ? 0 : activity.tabViews.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = activity.tabViews.get(position);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(activity.tabViews.get(position));
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Identity comparison works because instantiateItem returns the page view itself as its
		// key.
		return view == object;
	}
}
