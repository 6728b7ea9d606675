/*
 * Skip handler for the optional-update dialog that simply continues to the next screen.
 */
package net.valtafen.yzmm;

import android.view.View;

class UpdateSkipListener implements View.OnClickListener {
	final StartActivity activity;
	UpdateSkipListener(StartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.enterNextScreen();
	}
}
