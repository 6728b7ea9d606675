/*
 * Sends the tapped view's tag, unchanged, to the adapter's hosting activity as a voice-click
 * action. The adapter's context must be a BaseActivity.
 */
package net.valtafen.yzmm.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import net.valtafen.yzmm.activity.base.BaseActivity;

class TagActionListener implements OnClickListener {

	final ChildLifeAdapter owner;

	TagActionListener(ChildLifeAdapter adapter) {
		this.owner = adapter;
	}

	@Override
	public void onClick(View v) {
		((BaseActivity) owner.context).sendMessage(ChildLifeAdapter.ACTION_VOICE_CLICK, v.getTag());
	}
}
