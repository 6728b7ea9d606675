/*
 * Click handler that calls queryPayStatus on the ParentPayInfoActivity given at construction,
 * whichever view was clicked.
 */
package net.valtafen.yzmm.activity.pay.parent;

import android.view.View;

class ParentPayInfoClickListener implements View.OnClickListener{

	final ParentPayInfoActivity activity;
	
	ParentPayInfoClickListener(ParentPayInfoActivity activity){
		this.activity=activity;
		
	}
	@Override
	public void onClick(View v) {
		activity.queryPayStatus();
	}

}
