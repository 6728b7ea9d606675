/*
 * Turns touches on five star views into a rating from 1 to 5. On a down or move event on star n,
 * stars 1 to n get the selected background and the rest the unselected one. The value n is then
 * written into the RatingTag kept as the star layout's tag.
 */
package net.valtafen.yzmm.activity.jylxc;

import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import net.valtafen.yzmm.R;

class StarTouchListener implements View.OnTouchListener{

	/**
	 * Holds the RatingTag whose value is the current rating; the five star views are compared by
	 * identity with the touched view to find which was hit.
	 */
	private final LinearLayout starLayout;
	private final View firstStar;
	private final View secondStar;
	private final View thirdStar;
	private final View fourthStar;
	private final View fifthStar;

	final ContactDetailActivity activity;
	
	StarTouchListener(ContactDetailActivity activity, LinearLayout layout,
			View star1, View star2, View star3, View star4, View star5) {
		this.activity = activity;
		
		this.starLayout = layout;
		this.firstStar = star1;
		this.secondStar = star2;
		this.thirdStar = star3;
		this.fourthStar = star4;
		this.fifthStar = star5;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only down and move set the rating; up and cancel leave it as it is.
		if (event.getAction() == MotionEvent.ACTION_DOWN
				|| event.getAction() == MotionEvent.ACTION_MOVE) {
			// The layout's tag must already be a RatingTag: another tag type fails the cast, and a
			// null tag fails when a star writes its value.
			ContactDetailActivity.RatingTag tag = (ContactDetailActivity.RatingTag) starLayout.getTag();
			// Touching the third star, for example, selects stars one to three, clears four and
			// five, and sets value to 3; a view that is none of the five changes nothing.
			if (v == firstStar) {
				firstStar.setBackgroundResource(R.drawable.yzmm_star_sel);
				secondStar.setBackgroundResource(R.drawable.yzmm_star_not_sel);
				thirdStar.setBackgroundResource(R.drawable.yzmm_star_not_sel);
				fourthStar.setBackgroundResource(R.drawable.yzmm_star_not_sel);
				fifthStar.setBackgroundResource(R.drawable.yzmm_star_not_sel);
				tag.value = 1;
			} else if (v == secondStar) {
				firstStar.setBackgroundResource(R.drawable.yzmm_star_sel);
				secondStar.setBackgroundResource(R.drawable.yzmm_star_sel);
				thirdStar.setBackgroundResource(R.drawable.yzmm_star_not_sel);
				fourthStar.setBackgroundResource(R.drawable.yzmm_star_not_sel);
				fifthStar.setBackgroundResource(R.drawable.yzmm_star_not_sel);
				tag.value = 2;
			} else if (v == thirdStar) {
				firstStar.setBackgroundResource(R.drawable.yzmm_star_sel);
				secondStar.setBackgroundResource(R.drawable.yzmm_star_sel);
				thirdStar.setBackgroundResource(R.drawable.yzmm_star_sel);
				fourthStar.setBackgroundResource(R.drawable.yzmm_star_not_sel);
				fifthStar.setBackgroundResource(R.drawable.yzmm_star_not_sel);
				tag.value = 3;
			} else if (v == fourthStar) {
				firstStar.setBackgroundResource(R.drawable.yzmm_star_sel);
				secondStar.setBackgroundResource(R.drawable.yzmm_star_sel);
				thirdStar.setBackgroundResource(R.drawable.yzmm_star_sel);
				fourthStar.setBackgroundResource(R.drawable.yzmm_star_sel);
				fifthStar.setBackgroundResource(R.drawable.yzmm_star_not_sel);
				tag.value = 4;
			} else if (v == fifthStar) {
				firstStar.setBackgroundResource(R.drawable.yzmm_star_sel);
				secondStar.setBackgroundResource(R.drawable.yzmm_star_sel);
				thirdStar.setBackgroundResource(R.drawable.yzmm_star_sel);
				fourthStar.setBackgroundResource(R.drawable.yzmm_star_sel);
				fifthStar.setBackgroundResource(R.drawable.yzmm_star_sel);
				tag.value = 5;
			}
			// Stores the same tag object back, since its value was already changed in place.
			starLayout.setTag(tag);
		}

		// Returning false leaves the event unconsumed, so the view's other touch and click
		// handling still runs.
		return false;
	}
}
