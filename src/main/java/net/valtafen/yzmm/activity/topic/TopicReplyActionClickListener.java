/*
 * Click handler for images in the reply detail that opens them through the activity's showImages.
 */
package net.valtafen.yzmm.activity.topic;

import android.view.View;

class TopicReplyActionClickListener implements View.OnClickListener {
	final TopicReplyDetailActivity activity;
	
	TopicReplyActionClickListener(TopicReplyDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		// The clicked view must carry an ImageClickTag as its tag, or this cast fails.
		TopicReplyDetailActivity.ImageClickTag tag = (TopicReplyDetailActivity.ImageClickTag)v.getTag();
		this.activity.showImages(tag.detail, tag.index);
	}
}
