/*
 * On click, reloads the child detail in BabyDetailActivity, reading the activity's childId at
 * click time rather than when this listener was built.
 */
package net.valtafen.yzmm.activity.baby;

import android.view.View;
import android.view.View.OnClickListener;

class BabyDetailHeadImgClickListener implements OnClickListener {
	final BabyDetailActivity activity;

	BabyDetailHeadImgClickListener(BabyDetailActivity babyDetailActivity) {
		activity = babyDetailActivity;
	}

		@Override
		public void onClick(View v) {
			activity.queryChildDetail(activity.childId);
		}
	}
