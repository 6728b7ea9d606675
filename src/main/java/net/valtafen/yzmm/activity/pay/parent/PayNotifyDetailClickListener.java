/*
 * Click handler that reloads PayNotifyDetailActivity's detail, reading the activity's notifyId at
 * click time rather than at construction.
 */
package net.valtafen.yzmm.activity.pay.parent;

import android.view.View;

class PayNotifyDetailClickListener implements View.OnClickListener{

	final PayNotifyDetailActivity activity;
	
	PayNotifyDetailClickListener(PayNotifyDetailActivity activity){
		this.activity=activity;
		
	}
	@Override
	public void onClick(View v) {
		activity.loadDetail(activity.notifyId);
	}

}
