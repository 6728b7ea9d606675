/*
 * Click listener that ignores every click; it only holds the QuanAdapter passed to its
 * constructor.
 */
package net.valtafen.yzmm.adapter4;

import android.view.View;
import android.view.View.OnClickListener;

class EmptyQuanClickListener implements OnClickListener {
	final QuanAdapter adapter;
	
	EmptyQuanClickListener(QuanAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
	}
	
}
