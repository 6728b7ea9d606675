/*
 * Passes whatever object is tagged on the tapped view, without casting it, to the hosting
 * BaseActivity as ACTION_VOICE_CLICK.
 */
package net.valtafen.yzmm.adapter;

import android.view.View;

import net.valtafen.yzmm.activity.base.BaseActivity;

class ViewTagClickListener implements View.OnClickListener {

	final ShareAdapter adapter;
	
	ViewTagClickListener(ShareAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		((BaseActivity)adapter.context).sendMessage(ShareAdapter.ACTION_VOICE_CLICK, new Object[]{v.getTag()});
	}

	
	
}
