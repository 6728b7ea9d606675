/*
 * A click sends BabyDetailActivity to its add-parent flow through goAddParent; nothing is reloaded
 * by this listener itself.
 */
package net.valtafen.yzmm.activity.baby;

import android.view.View;
import android.view.View.OnClickListener;

class BabyDetailRefreshClickListener implements OnClickListener {
	final BabyDetailActivity activity;

	BabyDetailRefreshClickListener(BabyDetailActivity babyDetailActivity) {
		activity = babyDetailActivity;
	}

	@Override
	public void onClick(View v) {
		activity.goAddParent();
	}
}
