/*
 * Handles a group header's check box by flipping the group between all selected (state 0) and none
 * selected (state 1). It writes that choice to every contact in the group and then redraws.
 */
package net.valtafen.yzmm.talking.adapter;

import android.view.View;

import java.util.ArrayList;

import net.valtafen.yzmm.bean.vo.TalkingContactBean;

class GroupCheckListener implements View.OnClickListener {
	final TalkingContactAdapter2 adapter;
	private final TalkingContactAdapter2.ContactGroup group;

	GroupCheckListener(TalkingContactAdapter2 adapter, TalkingContactAdapter2.ContactGroup group) {
		this.adapter = adapter;
		this.group = group;
	}

	@Override
	public void onClick(View v) {
		// A partly selected group (state 2) counts as not all selected, so a tap selects the whole
		// group.
		if (group.state != 0) {
			group.state = 0;
		} else {
			group.state = 1;
		}
		boolean flag = group.state == 0;
		ArrayList<TalkingContactBean> thisStudents = adapter.contactsByGroup.get(group.key);
		for (TalkingContactBean contact : thisStudents) {
			contact.setSelected(flag);
		}
		adapter.notifyDataSetChanged();
		
	}
}
