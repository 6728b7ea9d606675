/*
 * Retry handler for the editor's load-error view; it refreshes the cookbook list.
 */
package net.valtafen.yzmm.activity.cookbook;

import android.view.View;

class ReloadClickListener implements View.OnClickListener{
	final EditCookBookActivity activity;
	
	ReloadClickListener(EditCookBookActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.cookbookList.refresh();
	}
}
