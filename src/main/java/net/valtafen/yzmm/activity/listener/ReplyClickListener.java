/*
 * Bound to one reply when built; each click asks the dynamic detail activity to delete that reply.
 */
package net.valtafen.yzmm.activity.listener;

import android.view.View;

import net.valtafen.yzmm.bean.vo.ReplyInfo;

/** 点击删除回复 */
class ReplyClickListener implements View.OnClickListener {
	private final ReplyInfo reply;
	final DynamicDetailActivity activity;
	
	ReplyClickListener(DynamicDetailActivity activity, ReplyInfo reply) {
		this.activity = activity;
		this.reply = reply;
	}

	@Override
	public void onClick(View v) {
		activity.requestDeleteReply(reply);
	}
}
