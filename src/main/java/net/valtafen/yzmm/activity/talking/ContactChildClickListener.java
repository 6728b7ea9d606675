/*
 * Opens the message list for a contact tapped in the grouped contact list. It passes the contact's
 * id, name and head image as extras and starts the screen for a result under the contacts screen's
 * talk-message request code.
 */
package net.valtafen.yzmm.activity.talking;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;

import net.valtafen.yzmm.bean.vo.TalkingContactBean;

class ContactChildClickListener implements OnChildClickListener {
	
	final TalkingContactsActivity activity;

	ContactChildClickListener(TalkingContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View view,
			int groupPosition, int childPosition, long id) {
		Intent intent = new Intent(activity, TalkingMsgListActivity.class);
		TalkingContactBean contact = (TalkingContactBean) activity.groupAdapter.getChild(
				groupPosition, childPosition);
		intent.putExtra("contactId", contact.getUserId());
		intent.putExtra("otherUserName", contact.getUserName());
		intent.putExtra("otherUserHeadImg", contact.getHeadImg());
		activity.startActivityForResult(intent,
				TalkingContactsActivity.REQUEST_TALK_MSG);
		// Returning true marks the child click as handled.
		return true;
	}
}
