/*
 * Tracks the selected image page and shows it as a one-based page number.
 */
package net.valtafen.yzmm.activity.base;

import android.support.v4.view.ViewPager;

/** 翻页时更新页码和图片说明 */
class ImagePageChangeListener implements ViewPager.OnPageChangeListener {
	final ShowImageActivity activity;

	ImagePageChangeListener(ShowImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		// The index is stored before updateDescView so the description follows the new page; page
		// 0 displays as "1".
		activity.currentIndex = position;
		activity.indexText.setText((position + 1) + "");
		activity.updateDescView();
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
