/*
 * Click handler that reruns EditBabyDetailActivity's child detail query, reading
 * YzmmAppUtils.childId at click time rather than when the handler was made.
 */
package net.valtafen.yzmm.activity.baby;

import android.view.View;

import net.valtafen.yzmm.util.YzmmAppUtils;

/**
 * Retry of EditBabyDetailActivity's failed detail query.
 */
class SelectUserCallback implements View.OnClickListener {
	final EditBabyDetailActivity activity;

	SelectUserCallback(EditBabyDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.queryChildDetail(YzmmAppUtils.childId);
	}
}
