/*
 * Closes the given publish dialog when its view is clicked, and does nothing else.
 */
package net.valtafen.yzmm.mutilimg;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	
	final PublishedActivity.PublishDialog dialog;
	
	DismissClickListener(PublishedActivity.PublishDialog dialog){
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
