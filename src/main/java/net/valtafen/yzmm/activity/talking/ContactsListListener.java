/*
 * Connects the pull-to-refresh list to paging: a refresh reloads page 1, and load-more asks for
 * the page after the activity's current pageNo.
 */
package net.valtafen.yzmm.activity.talking;

import net.valtafen.yzmm.view.MyListView;

class ContactsListListener implements MyListView.RefreshListener {
	
	final TalkingContactsActivity activity;

	ContactsListListener(TalkingContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.loadLastTalkInfos(1);
	}

	@Override
	public void onLoadMore() {
		// With no rows loaded there is no page to extend, so the load-more indicator is simply
		// stopped.
		if (activity.lastContactAdapter.getCount() == 0) {
			activity.lastContactList.stopLoadMore();
		} else {
			activity.loadLastTalkInfos(activity.pageNo + 1);
		}
	}
}
