/*
 * Tells a tap from a swipe by watching every touch in dispatchTouchEvent, which sees each event
 * before the pager or its pages can consume it. A press that ends in ACTION_UP without moving more
 * than touchSlop on either axis reports the current page to both listeners. Paging itself is still
 * left to ViewPager.
 */
package net.valtafen.yzmm.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Banner pager: a tap that does not drag reports the current page to the listeners. Screens page
 * it on themselves with setCurrentItem.
 */
public class MyViewPager extends ViewPager {

	/**
	 * The screens name this one callback (a banner page was tapped) differently; each default
	 * passes on to the next name, so the one a screen overrides is called once.
	 */
	public interface OnAdPageListener {
		default void onPageClick(int position) {
			onAdItemClick(position);
		}

		default void onAdItemClick(int position) {
			onBannerSelected(position);
		}

		default void onBannerSelected(int position) {
			onAdPageSelected(position);
		}

		default void onAdPageSelected(int position) {
		}
	}

	public interface OnBannerClickListener {
		void onBannerClick(int position);
	}

	private OnAdPageListener adPageListener;

	private OnBannerClickListener bannerClickListener;

	/**
	 * The distance in pixels a finger may move and still count as a tap, scaled for the screen.
	 */
	private final int touchSlop;

	private float downX;

	private float downY;

	// 按下后未拖动
	private boolean tapping;

	public MyViewPager(Context context) {
		this(context, null);
	}

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnAdPageListener(OnAdPageListener listener) {
		adPageListener = listener;
	}

	public void setOnItemClickListner(OnBannerClickListener listener) {
		bannerClickListener = listener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			tapping = true;
			break;
		case MotionEvent.ACTION_MOVE:
			// Once the slop is passed, the gesture stays a drag even if the finger comes back.
			if (Math.abs(ev.getX() - downX) > touchSlop || Math.abs(ev.getY() - downY) > touchSlop) {
				tapping = false;
			}
			break;
		case MotionEvent.ACTION_UP:
			if (tapping) {
				notifyClick();
			}
			tapping = false;
			break;
		case MotionEvent.ACTION_CANCEL:
			// A cancelled gesture, such as one taken over by a parent, never clicks.
			tapping = false;
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	private void notifyClick() {
		// No page, no click.
		if (getAdapter() == null || getAdapter().getCount() == 0) {
			return;
		}
		int position = getCurrentItem();
		// Both listeners may be set, and each one is called, the ad listener first.
		if (adPageListener != null) {
			adPageListener.onPageClick(position);
		}
		if (bannerClickListener != null) {
			bannerClickListener.onBannerClick(position);
		}
	}
}
