/*
 * Group click listener for the help list that returns false, so the list keeps its normal expand
 * and collapse handling.
 */
package net.valtafen.yzmm.activity.listener;

import android.view.View;
import android.widget.ExpandableListView;

class HelpGroupClickListener implements ExpandableListView.OnGroupClickListener {
	final HelpActivity activity;

	HelpGroupClickListener(HelpActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		return false;
	}
}
