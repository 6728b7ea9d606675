/*
 * Pager adapter whose pages are the knowledge screen's prebuilt tabViews. instantiateItem adds the
 * view at that index to the container and returns the view itself as the page key, which is why
 * isViewFromObject compares by identity. getCount reports zero while tabViews is null, so no page
 * is built before the list exists.
 */
package net.valtafen.yzmm.activity.knowledge;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class KnowledgePagerAdapter extends PagerAdapter {

	final KnowledgeActivity activity;
	
	KnowledgePagerAdapter(KnowledgeActivity activity){
		this.activity = activity;
	}
	
	@Override
	public boolean isViewFromObject(View view, Object obj) {
		return view == obj;
	}

	@Override
	public int getCount() {
		return activity.tabViews == null ? 0 : activity.tabViews.size();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(activity.tabViews.get(position));
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View v = activity.tabViews.get(position);
		container.addView(v);
		return v;
	}
}
