/*
 * Opens the full-screen image viewer over all image messages of the chat, starting at the tapped
 * message's place among them.
 */
package net.valtafen.yzmm.talking.adapter;

import android.view.View;

import java.util.ArrayList;

import net.valtafen.yzmm.activity.base.ShowImageActivity;
import net.valtafen.yzmm.bean.vo.TalkingMsgBean;

class ImageClickListener implements View.OnClickListener {
	final TalkingMsgAdapter adapter;
	private final TalkingMsgBean message;

	ImageClickListener(TalkingMsgAdapter adapter, TalkingMsgBean message) {
		this.adapter = adapter;
		this.message = message;
	}

	@Override
	public void onClick(View v) {
		ArrayList<String> imageUrls = adapter.getImageUrls();
		// No viewer opens when the chat holds no image messages.
		if(imageUrls == null || imageUrls.size() == 0) return;
		// getImageIndex counts images in the same order getImageUrls builds its list, so the index
		// points at this message's URL.
		ShowImageActivity.start(adapter.context, imageUrls, null, adapter.getImageIndex(message));
	}
}
