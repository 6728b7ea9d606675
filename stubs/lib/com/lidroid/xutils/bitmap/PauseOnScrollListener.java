package com.lidroid.xutils.bitmap;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import com.lidroid.xutils.task.TaskHandler;

/**
 * Holds back image loading while a list scrolls or flings (as asked), and hands every scroll event
 * on to the list's own listener.
 */
public class PauseOnScrollListener implements OnScrollListener {
	private final TaskHandler taskHandler;
	private final boolean pauseOnScroll;
	private final boolean pauseOnFling;
	private final OnScrollListener customListener;

	public PauseOnScrollListener(TaskHandler taskHandler, boolean pauseOnScroll, boolean pauseOnFling, OnScrollListener customListener) {
		this.taskHandler = taskHandler;
		this.pauseOnScroll = pauseOnScroll;
		this.pauseOnFling = pauseOnFling;
		this.customListener = customListener;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE) {
			taskHandler.resume();
		} else if (scrollState == SCROLL_STATE_TOUCH_SCROLL && pauseOnScroll
				|| scrollState == SCROLL_STATE_FLING && pauseOnFling) {
			taskHandler.pause();
		}
		if (customListener != null) {
			customListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (customListener != null) {
			customListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}
}
