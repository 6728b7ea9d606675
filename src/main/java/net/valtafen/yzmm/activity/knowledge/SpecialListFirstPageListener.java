/*
 * Response callback for a first-page topic list request: it posts the response to the knowledge
 * screen as SPECIAL_LIST_MSG with the topic tab and a true flag that marks the first page.
 */
package net.valtafen.yzmm.activity.knowledge;

import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.util.ResponseListener;

class SpecialListFirstPageListener implements ResponseListener {

	final SpecialListLoadListener parent;
	
	SpecialListFirstPageListener(SpecialListLoadListener parent){
		this.parent = parent;
	}
	
	@Override
	public boolean onResponse(BaseResp resp) {
		parent.specialHolder.activity.sendMessage(KnowledgeActivity.SPECIAL_LIST_MSG, parent.specialHolder, resp, true);
		return false;
	}

}
