/*
 * A click listener that ignores every click, holding a reference to the JfRecordSelectAdapter that
 * created it.
 */
package net.valtafen.yzmm.adapter3;

import android.view.View;
import android.view.View.OnClickListener;

class NoOpClickListener implements OnClickListener {
	final JfRecordSelectAdapter adapter;

	NoOpClickListener(JfRecordSelectAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {

	}
}
