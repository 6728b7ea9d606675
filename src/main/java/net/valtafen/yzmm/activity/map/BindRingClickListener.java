/*
 * Click listener that holds a BabyLocationActivity and, on any click, sends it to the ring-binding
 * screen through gotoBindRing.
 */
package net.valtafen.yzmm.activity.map;

import android.view.View;

class BindRingClickListener implements android.view.View.OnClickListener{

	final BabyLocationActivity activity;
	BindRingClickListener(BabyLocationActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.gotoBindRing();
	}

}
