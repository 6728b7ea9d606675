/*
 * Turns any click on its view into a call to the edit-account activity's queryUserInfo, through
 * the activity reference given at construction.
 */
package net.valtafen.yzmm.activity.acc;

import android.view.View;

/**
 * 编辑账户信息页面的点击监听器。
 */
class EditAccUserinfoClickListener implements View.OnClickListener {
    final EditAccUserinfoActivity activity;

    EditAccUserinfoClickListener(EditAccUserinfoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.queryUserInfo();
    }
}
