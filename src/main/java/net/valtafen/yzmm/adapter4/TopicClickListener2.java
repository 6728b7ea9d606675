/*
 * Sends a TOPIC_CLICK message with the clicked row's topic through the owning adapter's activity,
 * reading the ViewHolder from the tag of the clicked view.
 */
package net.valtafen.yzmm.adapter4;

import android.view.View;

import net.valtafen.yzmm.activity.base.BaseActivity;

class TopicClickListener2 implements View.OnClickListener {
	
	final TopicAdapter owner;

	TopicClickListener2(TopicAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		TopicAdapter.ViewHolder holder = (TopicAdapter.ViewHolder) view.getTag();
		((BaseActivity) owner.context).sendMessage(TopicAdapter.TOPIC_CLICK, new Object[]{holder.topic});
	}
}
