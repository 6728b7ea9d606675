/*
 * Holds a child id fixed at construction and, on click, has BabyDetailActivity show the
 * card-number dialog for that child.
 */
package net.valtafen.yzmm.activity.baby;

import android.view.View;
import android.view.View.OnClickListener;

class BabyDetailStringClickListener implements OnClickListener {
	final BabyDetailActivity activity;
	private final String childId;

	BabyDetailStringClickListener(BabyDetailActivity babyDetailActivity,
			String childId) {
		activity = babyDetailActivity;
		this.childId = childId;
	}

	@Override
	public void onClick(View v) {
		activity.showCardNoDialog(childId);
	}
}
