/*
 * On click, opens the message thread with the term's teacher, reading the id, name and avatar from
 * the detail activity's parsed detail at that moment.
 */
package net.valtafen.yzmm.activity.parent;

import android.view.View;

class TeacherChatClickListener implements View.OnClickListener {
  final ContactDetailActivity activity;

  TeacherChatClickListener(ContactDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.openTalkingMsgList(activity.detail.getTeacherId(),
        activity.detail.getTeacherName(), activity.detail.getTeacherHeadImg());
  }

}
