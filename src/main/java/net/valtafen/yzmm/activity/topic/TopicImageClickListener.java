/*
 * Opens the image viewer on a topic picture. It keeps the image list and the tapped position from
 * construction and passes both to ShowImageActivity.start on each click.
 */
package net.valtafen.yzmm.activity.topic;

import android.view.View;

import java.util.ArrayList;

import net.valtafen.yzmm.activity.base.ShowImageActivity;

class TopicImageClickListener implements View.OnClickListener {
	
	final TopicDetailActivity activity;
	private final ArrayList images;
	private final int position;
	
	TopicImageClickListener(TopicDetailActivity activity, ArrayList images, int position)
	{
		this.activity = activity;
		this.images = images;
		this.position = position;
	}

	@Override
	public void onClick(View v)
	{
		ShowImageActivity.start(this.activity, this.images, null, this.position);
	}
}
