/*
 * Binds one ContactDetail to a click handler; a click passes that item's parent id, name and head
 * image to openTalkingMsgList, so each row opens messages with its own parent.
 */
package net.valtafen.yzmm.activity.jylxc;

import android.view.View;

import net.valtafen.yzmm.bean.vo.ContactDetail;

/**
 * 家长点击进入私信
 * */
class ParentClickListener implements View.OnClickListener {

	private final ContactDetail detail;
	final private ContactDetailActivity activity;
	
	ParentClickListener(ContactDetailActivity activity, ContactDetail detail) {
		this.activity = activity;
		this.detail = detail;
	}
	
	@Override
	public void onClick(View v) {
		this.activity.openTalkingMsgList(detail.getParentId(),
				detail.getParentName(), detail.getParentHeadImg());
	}
}
