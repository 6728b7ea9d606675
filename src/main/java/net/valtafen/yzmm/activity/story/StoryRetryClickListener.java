/*
 * Retries a failed first load: it shows the loading view again and requests the first page with
 * showLoading true, so another failure brings the error view back.
 */
package net.valtafen.yzmm.activity.story;

import android.view.View;

/**
 * Loads the story groups again after the first load failed.
 */
class StoryRetryClickListener implements View.OnClickListener {
	final StoryListLoader loader;

	StoryRetryClickListener(StoryListLoader loader) {
		this.loader = loader;
	}

	@Override
	public void onClick(View v) {
		loader.activity.showLoading(null, null);
		loader.load(0, true);
	}
}
