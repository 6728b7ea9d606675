/*
 * Confirms the add-class dialog by asking the manager activity to add the class whose name it is
 * holding in className.
 */
package net.valtafen.yzmm.activity.home.setting;

import android.view.View;

class AddConfirmListener implements View.OnClickListener {
	final ClassAddInputListener	parent;

	AddConfirmListener(ClassAddInputListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(View v) {
		parent.activity.addClass();
	}
	
}
