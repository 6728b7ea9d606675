/*
 * Click handler bound to one reply item. It stores that reply as the screen's replyTarget, sets
 * the input hint to "回复" followed by the replier's account name, and then calls postDelayedTo on
 * the input box.
 */
package net.valtafen.yzmm.activity.knowledge;

import android.view.View;

import net.valtafen.yzmm.bean.vo.ArticleReplyInfo;

class ReplyClickListener implements View.OnClickListener {

	final ArticleReplyActivity activity;
	
	private final ArticleReplyInfo info;
	
	ReplyClickListener(ArticleReplyActivity activity, ArticleReplyInfo info){
		this.activity = activity;
		this.info =info;
	}
	
	@Override
	public void onClick(View arg0) {
		activity.replyTarget = info;
		activity.msgEdit.setHint("回复" + info.getAccName());
		activity.postDelayedTo(activity.msgEdit);
	}

}
