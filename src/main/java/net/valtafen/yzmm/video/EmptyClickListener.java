/*
 * Click listener whose onClick does nothing; it holds its owning VideoAdapter.
 */
package net.valtafen.yzmm.video;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
	
	final VideoAdapter owner;

	EmptyClickListener(VideoAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
	}
}
