/*
 * Click handler that closes the ParentPayInfoActivity given at construction, whichever view it is
 * attached to.
 */
package net.valtafen.yzmm.activity.pay.parent;

import android.view.View;

class ParentPayInfoFinishListener implements View.OnClickListener{

	final ParentPayInfoActivity activity;
	
	ParentPayInfoFinishListener(ParentPayInfoActivity activity){
		this.activity=activity;
		
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
