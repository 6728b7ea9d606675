package net.valtafen.yzmm.activity.talking;

import android.view.View;

import net.valtafen.yzmm.bean.vo.TalkingMsgBean;

/**
 * Click handler tied to a single message bean. Each click hands that bean to the activity's delete
 * routine.
 */
class TalkingMsgClickListener implements View.OnClickListener {
    final TalkingMsgListActivity activity;
    private final TalkingMsgBean bean;

    TalkingMsgClickListener(TalkingMsgListActivity activity, TalkingMsgBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        activity.deleteMessage(bean);
    }
};
