/*
 * Runs a fresh share query from maxId 0 when the keyboard's search action
 * (EditorInfo.IME_ACTION_SEARCH, value 3) is pressed, then hides the keyboard. Returning false
 * leaves the event unconsumed.
 */
package net.valtafen.yzmm.activity.myinfo;

import android.view.KeyEvent;
import android.widget.TextView;

class SearchActionListener implements TextView.OnEditorActionListener {
	final DynamicActivity activity;

	SearchActionListener(DynamicActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == 3) {//搜索按钮
			this.activity.queryShares(0L);
			this.activity.hideKeyboard();
		}
		return false;
	}
}
