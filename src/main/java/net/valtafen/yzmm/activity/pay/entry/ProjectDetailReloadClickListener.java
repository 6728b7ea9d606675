package net.valtafen.yzmm.activity.pay.entry;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * On click it reloads the project detail through queryJfProjectDetail.
 */
class ProjectDetailReloadClickListener implements OnClickListener {

	final JFProjectDetailActivity activity;

	ProjectDetailReloadClickListener(JFProjectDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		activity.queryJfProjectDetail();

	}

}
