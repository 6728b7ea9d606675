/*
 * Receives dialog text and passes it, trimmed, to BabyDetailActivity.modifyParentName together
 * with the parent fixed at construction.
 */
package net.valtafen.yzmm.activity.baby;

import net.valtafen.yzmm.bean.resp.QueryChildDetailInfoResp;
import net.valtafen.yzmm.dialog.InputDialog;
import net.valtafen.yzmm.util.StringUtils;

/**
 * New name of a parent, entered in BabyDetailActivity's rename dialog; a blank name is ignored.
 */
class RenameParentListener implements InputDialog.InputListener {
	final BabyDetailActivity activity;
	private final QueryChildDetailInfoResp.ParentBean parent;

	RenameParentListener(BabyDetailActivity activity, QueryChildDetailInfoResp.ParentBean parent) {
		this.activity = activity;
		this.parent = parent;
	}

	@Override
	public void onInput(String input) {
		// The emptiness check sees the untrimmed input, and trimming is applied only to the name
		// that is sent.
		if (!StringUtils.isEmpty(input)) {
			activity.modifyParentName(parent, input.trim());
		}
	}
}
