/*
 * Click listener bound to a BabyDetailActivity whose onClick does nothing, so a view given it
 * reacts to taps without any effect.
 */
package net.valtafen.yzmm.activity.baby;

import android.view.View;
import android.view.View.OnClickListener;

class BabyDetailBlankClickListener implements OnClickListener {
	final BabyDetailActivity activity;

	BabyDetailBlankClickListener(BabyDetailActivity babyDetailActivity) {
		activity = babyDetailActivity;
	}

	@Override
	public void onClick(View v) {

	}
}
