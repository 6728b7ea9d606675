/*
 * Back action of the growth-record list: it sets RESULT_OK on that activity and then closes it, so
 * the caller gets OK.
 */
package net.valtafen.yzmm.activity.childlife;

import android.app.Activity;
import android.view.View;

class FinishClickListener implements View.OnClickListener{
	final LifeTraceListActivity mParent;
	FinishClickListener(LifeTraceListActivity activity){
		mParent = activity;
	}

	@Override
	public void onClick(View v) {
		mParent.setResult(Activity.RESULT_OK);
		mParent.finish();
	}

}
