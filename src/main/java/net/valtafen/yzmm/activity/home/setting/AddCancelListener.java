/*
 * Clears the manager activity's pending class name when the user cancels the add-class
 * confirmation, so the typed name is discarded.
 */
package net.valtafen.yzmm.activity.home.setting;

import android.view.View;

class AddCancelListener implements View.OnClickListener {
	final ClassAddInputListener	parent;

	AddCancelListener(ClassAddInputListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(View v) {
		parent.activity.className = null;
	}
	
}
