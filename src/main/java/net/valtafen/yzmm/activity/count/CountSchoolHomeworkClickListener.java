package net.valtafen.yzmm.activity.count;

import android.view.View;

/**
 * Retry handler that reloads the given CountSchoolHomeworkActivity by calling its countSchoolHomework.
 */
class CountSchoolHomeworkClickListener implements View.OnClickListener {
	final CountSchoolHomeworkActivity activity;

	CountSchoolHomeworkClickListener(CountSchoolHomeworkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.countSchoolHomework();
	}

}
