/*
 * Closes the cookbook editor when the finish button of the post-save confirm dialog is pressed.
 */
package net.valtafen.yzmm.activity.cookbook;

import android.view.View;

class FinishClickListener implements View.OnClickListener{
	final EditCookBookActivity activity;
	
	FinishClickListener(EditCookBookActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
