/*
 * Routes text typed into an InputDialog: input that passes Validator.isDigits is bound as a
 * device, and anything else is passed back to an invalid-card dialog.
 */
package net.valtafen.yzmm.activity.baby;

import net.valtafen.yzmm.dialog.InputDialog;

class BabyDetailInputListener implements InputDialog.InputListener {
	final BabyDetailActivity activity;

	BabyDetailInputListener(BabyDetailActivity babyDetailActivity) {
		activity = babyDetailActivity;
	}

	@Override
	public void onInput(String input) {
		if (!net.valtafen.yzmm.util.Validator.isDigits(input)) {
			activity.showInvalidCardDialog(input);
		} else {
			activity.bindDevice(input);
		}
	}
}
