/*
 * Handles taps on a reply row's delete button: it reads the view holder stored as the button's tag
 * and sends that holder's reply to the hosting activity with the delete action.
 */
package net.valtafen.yzmm.adapter;

import android.view.View;

import net.valtafen.yzmm.activity.base.BaseActivity;

class DeleteReplyClickListener implements View.OnClickListener {
	final ReplyAdapter adapter;

	DeleteReplyClickListener(ReplyAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		ReplyAdapter.ReplyViewHolder holder = (ReplyAdapter.ReplyViewHolder) v.getTag();
		((BaseActivity) adapter.context).sendMessage(ReplyAdapter.ACTION_DELETE_REPLY, holder.reply);
	}

}
