/*
 * Click listener that holds a BabyLocationActivity and, on any click, opens its ring introduction
 * page through showBindIntro.
 */
package net.valtafen.yzmm.activity.map;

import android.view.View;

class IntroClickListener implements android.view.View.OnClickListener{
	final BabyLocationActivity activity;
	
	IntroClickListener(BabyLocationActivity act){
		this.activity = act;
	}

	@Override
	public void onClick(View v) {
		activity.showBindIntro();
	}
	
}
