/*
 * Turns a tap on a feed row into an ACTION_TOPIC_DETAIL message to the hosting BaseActivity,
 * carrying the topic taken from the view's TopicViewHolder tag.
 */
package net.valtafen.yzmm.adapter4;

import android.view.View;
import android.view.View.OnClickListener;

import net.valtafen.yzmm.activity.base.BaseActivity;

class ItemClickListener implements OnClickListener {
	final TopicFeedAdapter adapter;

	ItemClickListener(TopicFeedAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// The clicked view must carry a TopicViewHolder tag, as rows built by
		// TopicFeedAdapter.createViewHolder do.
		TopicFeedAdapter.TopicViewHolder holder
			=(TopicFeedAdapter.TopicViewHolder) v.getTag();
		
		((BaseActivity)this.adapter.context).sendMessage(
				TopicFeedAdapter.ACTION_TOPIC_DETAIL, 
				new Object[]{holder.info});
	}
}
