/*
 * Handles a tap on a Quan row's join button: it reads the QuanViewHolder that bindQuan put on the
 * button's tag and sends its Quan to the adapter's BaseActivity under quanClickCode.
 */
package net.valtafen.yzmm.adapter4;

import android.view.View;
import android.view.View.OnClickListener;

import net.valtafen.yzmm.activity.base.BaseActivity;

class QuanJoinClickListener implements OnClickListener {
	
	final QuanAdapter adapter;
	
	QuanJoinClickListener(QuanAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		QuanAdapter.QuanViewHolder holder = (QuanAdapter.QuanViewHolder) v.getTag();
		((BaseActivity) adapter.context).sendMessage(QuanAdapter.quanClickCode, new Object[]{holder.quan});
	}
	
}
