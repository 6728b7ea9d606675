/*
 * Serves MyCollectActivity's pageViews list to its ViewPager, using each page's View itself as the
 * page key.
 */
package net.valtafen.yzmm.activity.myinfo;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class CollectPagerAdapter extends PagerAdapter {
	final MyCollectActivity activity;

	CollectPagerAdapter(MyCollectActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// instantiateItem returns the View it adds, so a key matches only its own View.
		return arg0 == arg1;
	}

	@Override
	public int getCount() {
		// pageViews is null until setupTabs creates it, so the pager sees 0 pages before then.
		return this.activity.pageViews == null ? 0 : this.activity.pageViews.size();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) this.activity.pageViews.get(position));
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = (View)this.activity.pageViews.get(position);
		container.addView(view);
		return view;
	}
}
