/*
 * Forwards a tap to the hosting activity as ACTION_SHARE_RANGE_EDIT, with the share item taken
 * from the tagged holder. adapter.context must be a BaseActivity and the view tag a
 * ShareViewHolder.
 */
package net.valtafen.yzmm.adapter;

import android.view.View;

import net.valtafen.yzmm.activity.base.BaseActivity;

class ShareInfoClickListener implements View.OnClickListener {
    final ShareAdapter adapter; 
	ShareInfoClickListener(ShareAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		ShareAdapter.ShareViewHolder holder = (ShareAdapter.ShareViewHolder)v.getTag();
		((BaseActivity)adapter.context).sendMessage(ShareAdapter.ACTION_SHARE_RANGE_EDIT, new Object[]{holder.share});
		
	}

	
}
