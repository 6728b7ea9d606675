/*
 * Keeps the pager in step with the tab header: selecting tab n shows pager page n, so the tabs and
 * the pages must share one order.
 */
package net.valtafen.yzmm.activity.knowledge;

import net.valtafen.yzmm.view.TabHeaderTextView;

class KnowledgeTabSelectListener implements TabHeaderTextView.TabSelectListener {

	final KnowledgeActivity activity;
	
	KnowledgeTabSelectListener(KnowledgeActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onTabSelected(int index) {
		activity.pager.setCurrentItem(index);
	}
}
