/*
 * Dials the contact carried in the clicked view's tag by passing its mobile number to the hosting
 * activity's callPhone.
 */
package net.valtafen.yzmm.talking.adapter;

import android.view.View;

import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.bean.vo.TalkingContactBean;

class ContactClickListener implements View.OnClickListener {
	final TalkingContactAdapter2 adapter;

	ContactClickListener(TalkingContactAdapter2 adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		TalkingContactBean tag = (TalkingContactBean) v.getTag();
		// A view with no tag does nothing; otherwise the adapter's context must be a BaseActivity
		// for the cast to work.
		if (tag != null) {
			((BaseActivity)adapter.context).callPhone(tag.getMobile());
		}
	}
}
