/*
 * Confirms a rename by asking the edit activity to send its class update using the stored new
 * name.
 */
package net.valtafen.yzmm.activity.home.setting;

import android.view.View;

class RenameConfirmListener implements View.OnClickListener {
	final ClassRenameInputListener	parent;

	RenameConfirmListener(ClassRenameInputListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(View v) {
		parent.activity.updateClassInfo();
	}
	
}
