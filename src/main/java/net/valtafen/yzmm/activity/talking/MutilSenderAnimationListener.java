/*
 * Finishes removing a contact from the group-send grid once its shrink animation ends. While the
 * animation runs, the activity's isSending flag is set, and the item click listener checks it to
 * ignore further taps. At the end, the contact behind the view's holder is removed, the grid is
 * redrawn, the flag is cleared and the count label is rewritten.
 */
package net.valtafen.yzmm.activity.talking;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

import net.valtafen.yzmm.talking.adapter.MutilSenderUserInfoAdapter;

class MutilSenderAnimationListener implements AnimationListener {
	final MutilSenderItemClickListener itemClickListener;
	private final View view;

	MutilSenderAnimationListener(MutilSenderItemClickListener itemClickListener,
			View view) {
		this.itemClickListener = itemClickListener;
		this.view = view;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		itemClickListener.activity.isSending = true;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// the shrink animation is done: drop the contact and update the count
		MutilSenderUserInfoAdapter.MutilSenderHolder holder = (MutilSenderUserInfoAdapter.MutilSenderHolder) view.getTag();
		itemClickListener.activity.removeContact(holder.bean);
		itemClickListener.activity.gridAdapter.notifyDataSetChanged();
		itemClickListener.activity.isSending = false;
		// The label reads as a total of N people, and a null contact list counts as 0.
		itemClickListener.activity.textCount.setText("共"
				+ (itemClickListener.activity.contacts == null ? 0 : itemClickListener.activity.contacts
						.size()) + "人");
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}
}
