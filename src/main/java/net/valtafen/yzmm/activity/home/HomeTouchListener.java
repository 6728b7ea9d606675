/*
 * Turns off HomeActivity's refreshLayout while a touch moves and turns it back on when the touch
 * ends or is cancelled. Returning false leaves the event to the view's own handling.
 */
package net.valtafen.yzmm.activity.home;

import android.view.MotionEvent;
import android.view.View;

class HomeTouchListener implements View.OnTouchListener {
	final HomeActivity activity;

	HomeTouchListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			break;
		case MotionEvent.ACTION_MOVE:
			activity.refreshLayout.setEnabled(false);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			activity.refreshLayout.setEnabled(true);
			break;
		default:
			break;
		}
		return false;
	}

}
