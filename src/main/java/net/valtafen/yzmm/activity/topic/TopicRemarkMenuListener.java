/*
 * Menu selection handler that copies the loaded topicDetail's topic remark to the clipboard,
 * whichever index was chosen.
 */
package net.valtafen.yzmm.activity.topic;

import net.valtafen.yzmm.dialog.SelectDialog;

class TopicRemarkMenuListener implements SelectDialog.ItemSelectListener {
	final TopicDetailActivity activity;
	
	TopicRemarkMenuListener(TopicDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemSelected(int index)
	{
		this.activity.copyToClipboard(this.activity.topicDetail.getTopicRemark());
	}
}
