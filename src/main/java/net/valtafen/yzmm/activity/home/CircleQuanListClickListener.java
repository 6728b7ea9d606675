/*
 * Starts QuanListActivity from CircleActivity on each click of the bound view, with no extras in
 * the intent.
 */
package net.valtafen.yzmm.activity.home;

import android.content.Intent;
import android.view.View;

import net.valtafen.yzmm.activity.topic.QuanListActivity;

class CircleQuanListClickListener implements View.OnClickListener {
	final CircleActivity activity;

	CircleQuanListClickListener(CircleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity, QuanListActivity.class);
		activity.startActivity(intent);

	}

}
