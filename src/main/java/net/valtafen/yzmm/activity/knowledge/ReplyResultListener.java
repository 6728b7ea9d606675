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
		// Failed responses send no message at all. A successful response with any key other than
		// the list key is sent as MSG_LOAD_ERROR.
		if (resp.isOk()) {
			if ("queryArticleReplyList".equals(resp.getKey())) {
				activity.sendMessage(ArticleReplyActivity.MSG_LOAD_OK, resp, isRefresh);
			} else {
				activity.sendMessage(ArticleReplyActivity.MSG_LOAD_ERROR, resp, isRefresh);
			}
		}
		return false;
	}
}
