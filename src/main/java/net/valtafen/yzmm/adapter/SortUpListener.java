/*
 * Handles a tap on a row's up button. It reads the ClassSortHolder from the button tag and moves
 * that row up one place.
 */
package net.valtafen.yzmm.adapter;

import android.view.View;
import android.view.View.OnClickListener;

class SortUpListener implements OnClickListener {

	final ClassSortAdapter owner;

	SortUpListener(ClassSortAdapter adapter) {
		this.owner = adapter;
	}

	@Override
	public void onClick(View v) {
		ClassSortAdapter.ClassSortHolder holder = (ClassSortAdapter.ClassSortHolder) v.getTag();
		owner.moveUp(holder.position);
	}

}
