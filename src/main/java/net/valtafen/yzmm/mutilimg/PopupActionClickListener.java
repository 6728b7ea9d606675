/*
 * On click, calls publish() on the dialog's activity, then dismisses the dialog, so publishing
 * starts before the dialog closes.
 */
package net.valtafen.yzmm.mutilimg;

import android.view.View;

class PopupActionClickListener implements View.OnClickListener {
	
	final PublishedActivity.PublishDialog dialog;
	
	PopupActionClickListener(PublishedActivity.PublishDialog dialog){
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.activity.publish();
		dialog.dismiss();
	}
}
