/*
 * Click handler that only calls BabyPromptActivity.queryBabyPrompt again and keeps no state of its
 * own.
 */
package net.valtafen.yzmm.activity.baby;

import android.view.View;

/**
 * Retries loading the baby prompt after a failed load.
 */
class PromptButtonListener implements View.OnClickListener {
	final BabyPromptActivity activity;

	PromptButtonListener(BabyPromptActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.queryBabyPrompt();
	}
}
