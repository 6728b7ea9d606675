/*
 * Shows the credit toast on the main activity using the broadcast's singleCredit and creditDesc
 * extras.
 */
package net.valtafen.yzmm.activity.listener;

import android.content.Intent;

import net.valtafen.yzmm.activity.base.BaseActivity;

class GetScoreRunnable implements Runnable {
	final MainReceiver o;
	private final Intent intent;
	
	GetScoreRunnable(MainReceiver o, Intent intent) {
		this.o = o;
		this.intent = intent;
	}
	
	@Override
	public void run() {
		// A missing singleCredit extra gives 0.
		BaseActivity.showCreditToast(
				o.activity, 
				intent.getIntExtra("singleCredit", 0),
				intent.getStringExtra("creditDesc"));
	}
}
