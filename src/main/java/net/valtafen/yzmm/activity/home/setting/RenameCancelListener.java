/*
 * Clears the edit activity's pending new class name when the user cancels the rename confirmation.
 */
package net.valtafen.yzmm.activity.home.setting;

import android.view.View;

class RenameCancelListener implements View.OnClickListener {
	final ClassRenameInputListener	parent;

	RenameCancelListener(ClassRenameInputListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(View v) {
		parent.activity.newClassName = null;
	}
	
}
