/*
 * Retry handler for the card-record screen: a click sends the card-record query again through its
 * owner's queryCardRecords.
 */
package net.valtafen.yzmm.activity.analysis;

import android.view.View;

class CardRecordRetryListener implements View.OnClickListener {

    final QueryCardRecordActivity owner;

    CardRecordRetryListener(QueryCardRecordActivity _owner) {
        owner = _owner;
    }

    @Override
    public void onClick(View v) {
        owner.queryCardRecords();
    }

}
