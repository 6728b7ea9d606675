/*
 * Removes a tapped contact from the group-send grid only while more than two remain; with two or
 * fewer, the user is told at least two contacts are needed. Taps that arrive while a removal
 * animation runs are ignored.
 */
package net.valtafen.yzmm.activity.talking;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class MutilSenderItemClickListener implements OnItemClickListener {
	final MutilSenderActivity activity;

	MutilSenderItemClickListener(MutilSenderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (activity.isSending) {
			return;
		}
		if (activity.gridAdapter.getCount() <= 2) {
			activity.sendNoticeMessage("群发至少需要发送给2个联系人");
		} else {
			// Shrinks the cell from full size to nothing around its centre over 250 ms; the
			// attached listener removes the contact when it ends.
			Animation anim = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			anim.setDuration(250);
			view.startAnimation(anim);
			anim.setAnimationListener(new MutilSenderAnimationListener(this,
					view));
		}
	}
}
