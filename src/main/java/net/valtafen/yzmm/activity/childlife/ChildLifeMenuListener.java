/*
 * Routes the four entries of the child-life menu dialog: index 0 starts adding, 1 and 2 open the
 * weight and height input screens, 3 shows the album dialog, and any other index does nothing.
 */
package net.valtafen.yzmm.activity.childlife;

import android.content.Intent;

import net.valtafen.yzmm.dialog.TypeSelectDialog;

class ChildLifeMenuListener implements TypeSelectDialog.TypeSelectListener {
  final ChildLifeMainActivity activity;

  ChildLifeMenuListener(ChildLifeMainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemSelected(int index) {
    if (index == 0) {
      activity.startAddActivity();
    } else if (index == 1) {
      // The child id goes along as the childId extra, and the request code lets the activity tell
      // the weight result apart from the height one when results come back.
      activity.startActivityForResult(
        new Intent(activity, ChildLifeWeightInputActivity.class)
          .putExtra("childId", activity.childId),
        ChildLifeMainActivity.REQUEST_WEIGHT_INPUT);
    } else if (index == 2) {
      activity.startActivityForResult(
        new Intent(activity, ChildLifeHeightInputActivity.class)
          .putExtra("childId", activity.childId),
        ChildLifeMainActivity.REQUEST_HEIGHT_INPUT);
    } else if (index == 3) {
      activity.showCreateAlbumDialog();
    }
  }
}
