/*
 * Posts clickCode to the adapter's BaseActivity context, together with the tapped voice bubble's
 * tag, which is the message set in bindHolder.
 */
package net.valtafen.yzmm.talking.adapter;

import android.view.View;

import net.valtafen.yzmm.activity.base.BaseActivity;

class VoiceClickListener implements View.OnClickListener {
	final TalkingMsgAdapter adapter;

	VoiceClickListener(TalkingMsgAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		((BaseActivity)adapter.context).sendMessage(TalkingMsgAdapter.clickCode, new Object[]{v.getTag()});
	}
}
