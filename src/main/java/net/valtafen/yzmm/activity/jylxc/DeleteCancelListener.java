/*
 * Handles the delete dialog's cancel button by doing nothing, so the book and the list stay as
 * they are.
 */
package net.valtafen.yzmm.activity.jylxc;

import android.view.View;

//取消删除家园联系册

class DeleteCancelListener implements View.OnClickListener {
	
	final ContactDetailLisActivity activity;
	
	DeleteCancelListener(ContactDetailLisActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		;
	}
}
