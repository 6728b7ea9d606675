/*
 * Opens the share item's URL in WebActivity when a view tagged with a ShareViewHolder is tapped. A
 * URL that StringUtils.isEmpty treats as empty leaves the tap with no effect.
 */
package net.valtafen.yzmm.adapter;

import android.view.View;

import net.valtafen.yzmm.activity.base.WebActivity;
import net.valtafen.yzmm.util.StringUtils;

class WebOpenClickListener implements View.OnClickListener  {

	final ShareAdapter adapter; 
	WebOpenClickListener(ShareAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		ShareAdapter.ShareViewHolder holder = (ShareAdapter.ShareViewHolder)v.getTag();
		if (!StringUtils.isEmpty(holder.share.getUrl())) {
			WebActivity.startWithUrl(adapter.context, holder.share.getUrl());
		}
		
	}

}
