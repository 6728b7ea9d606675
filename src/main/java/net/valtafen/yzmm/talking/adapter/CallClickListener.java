/*
 * Dials a contact when a row's call view is tapped, using the TalkingContactBean that
 * TalkingContactAdapter stored as that view's tag.
 */
package net.valtafen.yzmm.talking.adapter;

import android.view.View;

import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.bean.vo.TalkingContactBean;

class CallClickListener implements View.OnClickListener {
	final TalkingContactAdapter adapter;

	CallClickListener(TalkingContactAdapter adapter) {
		this.adapter = adapter;
	}

	public void onClick(View v) {

		TalkingContactBean bean = (TalkingContactBean) v.getTag();
		// A view with no bean tag is ignored; the cast assumes the adapter's context is a
		// BaseActivity.
		if (bean != null) {
			 ((BaseActivity) adapter.context).callPhone(bean.getMobile());
		}
	
	}

}
