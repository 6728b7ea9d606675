/*
 * Forwards a tap on a topic thumbnail to the hosting activity as an IMAGE_CLICK message carrying
 * the topic and that image's index, both read from the view's ImageTag.
 */
package net.valtafen.yzmm.adapter4;

import android.view.View;

import net.valtafen.yzmm.activity.base.BaseActivity;

class ImageClickListener3 implements View.OnClickListener {
	
	final TopicAdapter owner;

	ImageClickListener3(TopicAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		TopicAdapter.ImageTag tag = (TopicAdapter.ImageTag) view.getTag();
		((BaseActivity) owner.context).sendMessage(TopicAdapter.IMAGE_CLICK, tag.topic, tag.position);
	}
}
