/*
 * Posts the specials tab's refresh response as SPECIAL_RESULT with payload {tab, response, true},
 * which dispatchMessage passes to SpecialTab.handleResult to replace the list.
 */
package net.valtafen.yzmm.activity.myinfo;

import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.util.ResponseListener;

class SpecialFirstPageCallback implements ResponseListener {
	final SpecialListListener parent;

	SpecialFirstPageCallback(SpecialListListener parent) {
		this.parent = parent;
	}

	@Override
	public boolean onResponse(BaseResp resp) {
		this.parent.tab.activity.sendMessage(MyCollectActivity.SPECIAL_RESULT, new Object[] { this.parent.tab, resp, Boolean.valueOf(true) });
		return false;
	}
}
