/*
 * Undoes what ReplyClickListener sets: it clears replyTarget to null and puts the default hint
 * back on the input box.
 */
package net.valtafen.yzmm.activity.knowledge;

import android.view.View;

class ReplyHintResetClickListener implements View.OnClickListener {

	final ArticleReplyActivity activity;
	
	ReplyHintResetClickListener(ArticleReplyActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		activity.replyTarget = null;
		activity.msgEdit.setHint("说点什么吧");
	}
}
