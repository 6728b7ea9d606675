/*
 * Click handler bound to one AddJFProjectActivity; every click calls that activity's
 * deleteProject, and the view argument is ignored.
 */
package net.valtafen.yzmm.activity.pay.entry;

import android.view.View;
import android.view.View.OnClickListener;

class AddProjectReloadClickListener implements OnClickListener {

	final AddJFProjectActivity activity;

	AddProjectReloadClickListener(AddJFProjectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		activity.deleteProject();

	}

}
