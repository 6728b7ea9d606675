/*
 * Response callback for a load-more topic list request: it posts the response to the knowledge
 * screen as SPECIAL_LIST_MSG with the topic tab and a false flag, which tells it apart from a
 * first-page reply.
 */
package net.valtafen.yzmm.activity.knowledge;

import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.util.ResponseListener;

class SpecialListNextPageListener implements ResponseListener {

	final SpecialListLoadListener parent;
	
	SpecialListNextPageListener(SpecialListLoadListener parent){
		this.parent = parent;
	}

	@Override
	public boolean onResponse(BaseResp resp) {
		parent.specialHolder.activity.sendMessage(KnowledgeActivity.SPECIAL_LIST_MSG, parent.specialHolder, resp, false);
		return false;
	}

}
