/*
 * Keeps the lead page's indicator in step with the pager: a selected page's position goes to
 * pointView.setCurrentIndex, and scroll events are ignored.
 */
package net.valtafen.yzmm.activity.base;

import android.support.v4.view.ViewPager;

/**
 * 起始页页面切换时的监听器。
 *
 */
class LeadPageChangeListener implements ViewPager.OnPageChangeListener {

	/** 起始页对象 */
	final LeadActivity activity;

	/**
	 * 构造方法。
	 * @param activity		起始页对象
	 */
	LeadPageChangeListener(LeadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		activity.pointView.setCurrentIndex(position);
	}

}
