/*
 * Holds a TopicListAdapter reference and ignores every click it receives, since its onClick body
 * is empty.
 */
package net.valtafen.yzmm.adapter4;

import android.view.View;
import android.view.View.OnClickListener;

class EmptyClickListener implements OnClickListener {
	final TopicListAdapter adapter;

	EmptyClickListener(TopicListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
	}
}
