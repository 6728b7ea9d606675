/*
 * Click handler that calls the knowledge screen's queryKnowledgeClass again and keeps no state of
 * its own.
 */
package net.valtafen.yzmm.activity.knowledge;

import android.view.View;

class KnowledgeRefreshClickListener implements View.OnClickListener {

	final KnowledgeActivity activity;
	
	KnowledgeRefreshClickListener(KnowledgeActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		activity.queryKnowledgeClass();
	}
}
