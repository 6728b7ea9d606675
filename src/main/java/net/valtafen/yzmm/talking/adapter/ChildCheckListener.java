/*
 * Toggles one contact's selection when its row is tapped, swaps the row's check icon at once, then
 * has the adapter recompute that contact's group tri-state and redraw the list.
 */
package net.valtafen.yzmm.talking.adapter;

import android.view.View;

import net.valtafen.yzmm.R;

class ChildCheckListener implements View.OnClickListener {
	final TalkingContactAdapter2 adapter;
	private final TalkingContactAdapter2.ContactViewHolder holder;

	ChildCheckListener(TalkingContactAdapter2 adapter, TalkingContactAdapter2.ContactViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		holder.contact.setSelected(!holder.contact.isSelected());
		if (holder.contact.isSelected()) {
			holder.checkView.setBackgroundResource(R.drawable.yzmm_icon_check_yes);
		} else {
			holder.checkView.setBackgroundResource(R.drawable.yzmm_icon_check_no);
		}
		adapter.updateGroupState(holder.contact);
	}
}
