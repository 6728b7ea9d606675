/*
 * Click handler that calls queryPayNotifyList on the PayNotifyListActivity given at construction,
 * for any clicked view.
 */
package net.valtafen.yzmm.activity.pay.parent;

import android.view.View;

class PayNotifyListClickListener implements View.OnClickListener{

	final PayNotifyListActivity activity;
	
	PayNotifyListClickListener(PayNotifyListActivity activity){
		this.activity=activity;
		
	}
	@Override
	public void onClick(View v) {
		activity.queryPayNotifyList();
	}

}
