package net.valtafen.yzmm.adapter.story;

import android.view.View;

/**
 * Holds the adapter it was created for, but its onClick does nothing.
 */
class StoryItemClickListener implements View.OnClickListener{
	final StoryAdapter adapter;

	StoryItemClickListener(StoryAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
	}

}
