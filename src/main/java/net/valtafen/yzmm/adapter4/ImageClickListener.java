/*
 * Turns a tap on a feed thumbnail into an ACTION_IMAGE_CLICK message to the hosting BaseActivity,
 * using the ImageTag on the tapped view to pass the topic and image index.
 */
package net.valtafen.yzmm.adapter4;

import android.view.View;
import android.view.View.OnClickListener;

import net.valtafen.yzmm.activity.base.BaseActivity;

class ImageClickListener implements OnClickListener {
	final TopicFeedAdapter adapter;

	ImageClickListener(TopicFeedAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// The cast holds because bindImage gives every thumbnail wired to this listener an
		// ImageTag.
		TopicFeedAdapter.ImageTag imageTag = (TopicFeedAdapter.ImageTag)
				v.getTag();
		
		((BaseActivity)this.adapter.context).sendMessage(
				TopicFeedAdapter.ACTION_IMAGE_CLICK,
				imageTag.info,imageTag.index);
			
		
	}
}
