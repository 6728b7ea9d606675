/*
 * Forwards a tap on a video view to the adapter's hosting activity. It reads the ChildLifeImageTag
 * stored on the view and sends that tag's bean and index under the video-click action.
 */
package net.valtafen.yzmm.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import net.valtafen.yzmm.activity.base.BaseActivity;

class ActionClickListener implements OnClickListener{
	
	final ChildLifeAdapter owner;

	ActionClickListener(ChildLifeAdapter adapter) {
		this.owner = adapter;
	}

	@Override
	public void onClick(View v) {
		ChildLifeAdapter.ChildLifeImageTag tag=(ChildLifeAdapter.ChildLifeImageTag)v.getTag();
		((BaseActivity)owner.context).sendMessage(ChildLifeAdapter.ACTION_VIDEO_CLICK, tag.bean,tag.index);
	}
}
