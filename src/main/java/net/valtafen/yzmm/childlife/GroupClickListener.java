/*
 * Does nothing on click; attaching it makes a date header consume its own taps.
 */
package net.valtafen.yzmm.childlife;

import android.view.View;

class GroupClickListener implements View.OnClickListener{
	final ChildLifeAdapter adapter;
	GroupClickListener(ChildLifeAdapter adapter){
		this.adapter=adapter;
	}

	@Override
	public void onClick(View v) {
		// 这里什么都不做
	}

}
