/*
 * On the commit dialog's confirm button, sends the adapter's currently checked items to
 * commitContacts, which sends nothing for an empty selection.
 */
package net.valtafen.yzmm.activity.jylxc;

import android.view.View;

// 确认提交作业
class CommitConfirmListener implements View.OnClickListener {

	final ContactDetailLisActivity activity;

	CommitConfirmListener(ContactDetailLisActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.commitContacts(activity.adapter.getCheckedContacts());
	}

}
