package net.valtafen.yzmm.activity.talking;

import net.valtafen.yzmm.bean.vo.TalkingMsgBean;
import net.valtafen.yzmm.dialog.SelectDialog;

/**
 * Handles the choice made in the message action dialog for one message bean, held from
 * construction. Position 0 copies the message text to the clipboard. Position 1 asks the activity
 * to confirm deletion. Any other position is ignored.
 */
class TalkingMsgActionListener implements SelectDialog.ItemSelectListener {
    final TalkingMsgListActivity activity;
    private final TalkingMsgBean bean;

    TalkingMsgActionListener(TalkingMsgListActivity activity, TalkingMsgBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onItemSelected(int position) {
        if (position == 0) {// 复制
            activity.copyToClipboard(bean.getMsg());
        } else if (position == 1) {// 删除
            activity.confirmDelete(bean);
        }
    }
};
