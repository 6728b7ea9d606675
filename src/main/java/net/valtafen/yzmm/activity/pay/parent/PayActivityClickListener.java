/*
 * Click handler that calls queryParentHome on the PayActivity passed in, whatever view triggered
 * it.
 */
package net.valtafen.yzmm.activity.pay.parent;

import android.view.View;

class PayActivityClickListener implements View.OnClickListener{

	final PayActivity activity;
	
	PayActivityClickListener(PayActivity activity){
		this.activity=activity;
		
	}
	@Override
	public void onClick(View v) {
		activity.queryParentHome();
	}

}
