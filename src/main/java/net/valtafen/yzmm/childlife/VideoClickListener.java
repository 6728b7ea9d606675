/*
 * Sends a tap on a trace's video tile to the hosting BaseActivity as
 * ShareAdapter.ACTION_VIDEO_CLICK, with the tile's tag, the LifeTrace, as payload.
 */
package net.valtafen.yzmm.childlife;

import android.view.View;

import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.adapter.ShareAdapter;

/**
 * 动态九宫格内视频
 */
class VideoClickListener implements View.OnClickListener {
	final LifeTraceItemHolder owner;
	VideoClickListener(LifeTraceItemHolder ref) {
		owner = ref;
	}
	@Override
	public void onClick(View v) {
		((BaseActivity)owner.context).sendMessage(ShareAdapter.ACTION_VIDEO_CLICK, new Object[]{v.getTag()});
	}
}
