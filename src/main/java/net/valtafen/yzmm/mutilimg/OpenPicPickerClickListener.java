/*
 * On click, starts TestPicActivity with the dialog's activity as context, then dismisses the
 * dialog so it does not stay open behind the picker.
 */
package net.valtafen.yzmm.mutilimg;

import android.content.Intent;
import android.view.View;

class OpenPicPickerClickListener implements View.OnClickListener {
	
	final PublishedActivity.PublishDialog dialog;
	
	OpenPicPickerClickListener(PublishedActivity.PublishDialog dialog){
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(dialog.activity, TestPicActivity.class);
		dialog.activity.startActivity(intent);
		dialog.dismiss();
	}

}
