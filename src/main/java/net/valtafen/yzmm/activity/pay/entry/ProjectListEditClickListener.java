/*
 * Click handler bound to one JFProjectListActivity; every click calls loadProjects on it, whatever
 * view was tapped.
 */
package net.valtafen.yzmm.activity.pay.entry;

import android.view.View;
import android.view.View.OnClickListener;

class ProjectListEditClickListener implements OnClickListener {

	final JFProjectListActivity activity;

	ProjectListEditClickListener(JFProjectListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		activity.loadProjects();

	}

}
