/*
 * On click, runs the main activity's auto sign-in check and then opens the account user-info
 * editing screen.
 */
package net.valtafen.yzmm.activity.listener;

import android.content.Intent;
import android.view.View;

import net.valtafen.yzmm.activity.acc.EditAccUserinfoActivity;

/** 点击修改头像 */ 
class EditAccountClickListener implements View.OnClickListener {
	final MainActivity activity;
	
	EditAccountClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Runs before the editor starts, so the check happens even when the user only opens the
		// editor.
		activity.checkAutoSignIn();

		Intent toMore = new Intent(activity,
				EditAccUserinfoActivity.class);
		activity.startActivity(toMore);
	}
}
