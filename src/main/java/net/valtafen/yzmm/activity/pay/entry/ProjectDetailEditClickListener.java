/*
 * Click handler bound to one JFProjectDetailActivity; every click calls deleteProject on it,
 * whatever view was clicked.
 */
package net.valtafen.yzmm.activity.pay.entry;

import android.view.View;
import android.view.View.OnClickListener;

class ProjectDetailEditClickListener implements OnClickListener {

	final JFProjectDetailActivity activity;

	ProjectDetailEditClickListener(JFProjectDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		activity.deleteProject();

	}

}
