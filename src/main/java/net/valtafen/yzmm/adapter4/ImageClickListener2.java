/*
 * Forwards a tap on one of a reply's thumbnails to the activity as IMAGE_CLICK, passing the reply
 * and the thumbnail's index from the ImageTag set during binding.
 */
package net.valtafen.yzmm.adapter4;

import android.view.View;

import net.valtafen.yzmm.activity.base.BaseActivity;

class ImageClickListener2 implements View.OnClickListener {
	final TopicReplyAdapter adapter;

	ImageClickListener2(TopicReplyAdapter adapter) {
		this.adapter = adapter;
	}

	public void onClick(View view) {

		TopicReplyAdapter.ImageTag it = (TopicReplyAdapter.ImageTag) view
				.getTag();
		((BaseActivity) adapter.context).sendMessage(TopicReplyAdapter.IMAGE_CLICK, it.reply,
				it.index);
	}

}
