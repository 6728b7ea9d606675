/*
 * Handles the delete dialog's confirm button by calling deleteTerm, which sends the delete request
 * only when a book is loaded.
 */
package net.valtafen.yzmm.activity.jylxc;

import android.view.View;

// 确认删除家园联系册

class DeleteConfirmListener implements View.OnClickListener {

	final ContactDetailLisActivity activity;

	DeleteConfirmListener(ContactDetailLisActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.deleteTerm();
	}

}
