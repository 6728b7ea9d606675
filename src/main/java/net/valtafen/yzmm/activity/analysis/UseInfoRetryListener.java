/*
 * Retry handler for the parent list: a click re-sends queryParentLoginInfo through its owner for
 * the current class.
 */
package net.valtafen.yzmm.activity.analysis;

import android.view.View;

class UseInfoRetryListener implements View.OnClickListener {

    final UseInfoActivity owner;

    UseInfoRetryListener(UseInfoActivity _owner) {
        owner = _owner;
    }

    @Override
    public void onClick(View v) {
        owner.queryParentLoginInfo();
    }

}
