/*
 * Sends a tap on a trace's voice tile to the hosting BaseActivity as
 * ShareAdapter.ACTION_SHARE_RANGE_EDIT, passing the tile's tag, the LifeTrace, as its payload.
 */
package net.valtafen.yzmm.childlife;

import android.view.View;

import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.adapter.ShareAdapter;

/**
 * 动态九宫格内语音
 */
class VoiceClickListener implements View.OnClickListener {
	final LifeTraceItemHolder owner;
	VoiceClickListener(LifeTraceItemHolder ref) {
		owner = ref;
	}
	@Override
	public void onClick(View v) {
		((BaseActivity)owner.context).sendMessage(ShareAdapter.ACTION_SHARE_RANGE_EDIT, new Object[]{v.getTag()});
	}
}
