/*
 * Retry handler for the book list's load error view; a click calls loadTerms, which shows loading
 * and requests the list again.
 */
package net.valtafen.yzmm.activity.jylxc;

import android.view.View;

/** 加载错误 重新加载 */

class RetryLoadClickListener implements View.OnClickListener {
	
	final ContactTermListActivity activity;
	
	RetryLoadClickListener(ContactTermListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.loadTerms();
	}
}
