/*
 * Response callback for a reply list request; it carries the isRefresh flag chosen when the
 * request was sent. A reply counts as loaded only when it is OK and its key is
 * queryArticleReplyList. Either way, both the response and the flag are posted to the reply
 * screen.
 */
package net.valtafen.yzmm.activity.knowledge;

import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.util.ResponseListener;

class ReplyResultListener implements ResponseListener {
	
	final ArticleReplyActivity activity;
	private final boolean isRefresh;
	
	ReplyResultListener(ArticleReplyActivity activity, boolean isRefresh){
		this.activity = activity;
		this.isRefresh = isRefresh;
	}
	
	@Override
	public boolean onResponse(BaseResp resp) {
		// A failed response is sent as MSG_LOAD_ERROR.
		if (resp.isOk() && "queryArticleReplyList".equals(resp.getKey())) {
			activity.sendMessage(ArticleReplyActivity.MSG_LOAD_OK, resp, isRefresh);
		} else {
			activity.sendMessage(ArticleReplyActivity.MSG_LOAD_ERROR, resp, isRefresh);
		}
		return false;
	}
}
