/*
 * Click listener tied to one parent entry of a child-detail response; a click asks
 * BabyDetailActivity to delete that parent.
 */
package net.valtafen.yzmm.activity.baby;

import android.view.View;
import android.view.View.OnClickListener;

import net.valtafen.yzmm.bean.resp.QueryChildDetailInfoResp;

class BabyDetailParentClickListener implements OnClickListener {
	final BabyDetailActivity activity;
			/**
			 * Captured at construction, so every parent row gets its own listener holding its own
			 * entry.
			 */
			private final QueryChildDetailInfoResp.ParentBean parent;

	BabyDetailParentClickListener(BabyDetailActivity babyDetailActivity,
			QueryChildDetailInfoResp.ParentBean parent) {
		activity = babyDetailActivity;
		this.parent = parent;
	}

	@Override
	public void onClick(View v) {
		activity.deleteParent(parent);
	}
}
