/*
 * On click, asks BabyDetailActivity to delete the child it shows; this listener passes no data of
 * its own.
 */
package net.valtafen.yzmm.activity.baby;

import android.view.View;
import android.view.View.OnClickListener;

class BabyDetailUpdateClickListener implements OnClickListener {
	final BabyDetailActivity activity;

	BabyDetailUpdateClickListener(BabyDetailActivity babyDetailActivity) {
		activity = babyDetailActivity;
	}

	@Override
	public void onClick(View v) {
		activity.deleteChild();
	}
}
