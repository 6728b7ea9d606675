/*
 * Sends the tapped ShareInfo, read straight from the view tag rather than from a holder, to the
 * hosting BaseActivity as ACTION_REPLY_CLICK, then refreshes the list. The tag must be a ShareInfo
 * or the cast throws.
 */
package net.valtafen.yzmm.adapter;

import android.view.View;

import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.bean.vo.ShareInfo;

class ShareRemoveClickListener implements View.OnClickListener {

	final ShareAdapter adapter; 
	ShareRemoveClickListener(ShareAdapter adapter) {
		super();
		this.adapter = adapter;
	}

    @Override
    public void onClick(View v) {
    	ShareInfo info = (ShareInfo)v.getTag();
        ((BaseActivity)adapter.context).sendMessage(ShareAdapter.ACTION_REPLY_CLICK, new Object[]{info});
        adapter.notifyDataSetChanged();
	}

    
}
