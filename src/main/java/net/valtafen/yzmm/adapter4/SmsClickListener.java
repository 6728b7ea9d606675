/*
 * Forwards a tap on a user row's SMS button to the activity as an SMS_CLICK message carrying the
 * user that the tagged view holder was last bound to.
 */
package net.valtafen.yzmm.adapter4;

import android.view.View;

import net.valtafen.yzmm.activity.base.BaseActivity;

class SmsClickListener implements View.OnClickListener {
	final UserInfoAdapter2 adapter;

	SmsClickListener(UserInfoAdapter2 adapter) {
		this.adapter = adapter;
	}

	public void onClick(View view) {
		UserInfoAdapter2.UserInfoViewHolder holder = (UserInfoAdapter2.UserInfoViewHolder) view
				.getTag();
		((BaseActivity) adapter.context).sendMessage(UserInfoAdapter2.SMS_CLICK,
				new Object[] { holder.user });
	}

}
