/*
 * Does the same as the grouped-list child click, but for a flat list. The tapped position indexes
 * straight into the contact adapter's list, and the chosen contact's id, name and head image go to
 * the message list screen, which is started for a result.
 */
package net.valtafen.yzmm.activity.talking;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import net.valtafen.yzmm.bean.vo.TalkingContactBean;

class ContactItemClickListener implements OnItemClickListener {
	
	final TalkingContactsActivity activity;

	ContactItemClickListener(TalkingContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(activity, TalkingMsgListActivity.class);
		TalkingContactBean contact = (TalkingContactBean) activity.contactAdapter.getContacts().get(
				position);
		intent.putExtra("contactId", contact.getUserId());
		intent.putExtra("otherUserName", contact.getUserName());
		intent.putExtra("otherUserHeadImg", contact.getHeadImg());
		activity.startActivityForResult(intent,
				TalkingContactsActivity.REQUEST_TALK_MSG);
	}
}
