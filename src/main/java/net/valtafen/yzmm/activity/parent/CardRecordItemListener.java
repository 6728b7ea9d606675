/*
 * Handles the choice made in the health screen's option dialog. Picking the first entry opens the
 * card record query screen for the currently selected child, passing its id and name as extras.
 */
package net.valtafen.yzmm.activity.parent;

import android.content.Intent;

import net.valtafen.yzmm.activity.analysis.QueryCardRecordActivity;
import net.valtafen.yzmm.dialog.TypeSelectDialog;
import net.valtafen.yzmm.util.YzmmAppUtils;

class CardRecordItemListener implements TypeSelectDialog.TypeSelectListener {
  final ChildHealthActivity activity;

  CardRecordItemListener(ChildHealthActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemSelected(int index) {
    // The health screen's dialog offers a single entry, at index 0; any other index does nothing.
    if (index == 0) {
      Intent intent = new Intent(activity, QueryCardRecordActivity.class);
      intent.putExtra("childId", YzmmAppUtils.childId);
      // The "childName" extra is filled from childName, as the code stands.
      intent.putExtra("childName", YzmmAppUtils.childName);
      activity.startActivity(intent);
    }
  }

}
