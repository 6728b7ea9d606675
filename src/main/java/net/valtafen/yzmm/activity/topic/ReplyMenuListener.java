/*
 * Menu selection handler bound to one reply that copies that reply's text to the clipboard through
 * the detail activity.
 */
package net.valtafen.yzmm.activity.topic;

import net.valtafen.yzmm.bean.vo.TopicReply;
import net.valtafen.yzmm.dialog.SelectDialog;

class ReplyMenuListener implements SelectDialog.ItemSelectListener {
	final TopicDetailActivity activity;
	
	private final TopicReply reply;
	
	ReplyMenuListener(TopicDetailActivity activity, TopicReply reply)
	{
		this.activity = activity;
		this.reply = reply;
	}
	
	@Override
	public void onItemSelected(int index)
	{
		// The selected index is not used, so every menu item copies the reply content.
		this.activity.copyToClipboard(this.reply.getReplyContent());
	}
}
