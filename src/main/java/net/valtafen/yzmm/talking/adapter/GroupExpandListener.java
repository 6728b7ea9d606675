/*
 * Toggles expansion of one group in the list view the adapter was given, using the position
 * captured when the header was built.
 */
package net.valtafen.yzmm.talking.adapter;

import android.view.View;

class GroupExpandListener implements View.OnClickListener {
	final TalkingContactAdapter2 adapter;
	private final int groupPosition;

	GroupExpandListener(TalkingContactAdapter2 adapter, int groupPosition) {
		this.adapter = adapter;
		this.groupPosition = groupPosition;
	}

	@Override
	public void onClick(View v) {
		// Does nothing until setExpandableListView has been called on the adapter.
		if (adapter.expandableListView == null)
			return;
		if (adapter.expandableListView.isGroupExpanded(groupPosition)) {
			adapter.expandableListView.collapseGroup(groupPosition);
		} else {
			adapter.expandableListView.expandGroup(groupPosition);
		}
		
	}
}
