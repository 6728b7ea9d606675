/*
 * Drives the bottom padding of CircleActivity's quan list layout on each animation frame, reading
 * quanExpanded every frame. When quanExpanded is false the padding goes from 0 to minus the full
 * list height; when it is true the padding goes from minus the full height back to 0.
 */
package net.valtafen.yzmm.activity.home;

import android.view.animation.Animation;
import android.view.animation.Transformation;

class CircleBottomAnimation extends Animation {
	final CircleActivity activity;

	CircleBottomAnimation(CircleActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		super.applyTransformation(interpolatedTime, t);
		if (!activity.quanExpanded) {
			activity.myQuanListLayout.setPadding(0, 0, 0, -(int) (activity.computeQuanListHeight() * interpolatedTime));
		} else {
			// Example: a list height of 300 at interpolatedTime 0.25 gives a padding of -(300 *
			// 0.75) = -225.
			activity.myQuanListLayout.setPadding(0, 0, 0, -(int) (activity.computeQuanListHeight() * (1 - interpolatedTime)));
		}
	}
}
