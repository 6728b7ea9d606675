/*
 * Item click handler on the group screen; any item opens ChildLifePicsActivity with no extras, so
 * the clicked position and id are not passed on.
 */
package net.valtafen.yzmm.activity.childlife;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class GroupPicsClickListener implements AdapterView.OnItemClickListener{
	final ChildLifeGroupActivity mParent;

	GroupPicsClickListener(ChildLifeGroupActivity activity) {
		mParent = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(mParent, ChildLifePicsActivity.class);
		mParent.startActivity(intent);
	}
}
