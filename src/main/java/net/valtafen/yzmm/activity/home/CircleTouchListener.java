/*
 * Turns off CircleActivity's swipe refresh while a touch moves and turns it back on when the touch
 * ends or is cancelled. Returning false leaves the event to the view's own handling.
 */
package net.valtafen.yzmm.activity.home;

import android.view.MotionEvent;
import android.view.View;

class CircleTouchListener implements View.OnTouchListener {
	final CircleActivity activity;

	CircleTouchListener(CircleActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			break;
		case MotionEvent.ACTION_MOVE:
			activity.swipeRefresh.setEnabled(false);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			activity.swipeRefresh.setEnabled(true);
			break;
		default:
			break;
		}
		return false;
	}

}
