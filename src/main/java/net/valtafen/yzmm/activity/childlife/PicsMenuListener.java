/*
 * Routes the four entries of the pics menu dialog: 0 starts adding, 1 calls selectItem with null,
 * 2 shows the rename dialog and 3 the delete-group dialog; any other index does nothing.
 */
package net.valtafen.yzmm.activity.childlife;

import net.valtafen.yzmm.dialog.TypeSelectDialog;

class PicsMenuListener implements TypeSelectDialog.TypeSelectListener {
  final ChildLifePicsActivity activity;

  PicsMenuListener(ChildLifePicsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemSelected(int index) {
    if (index == 0) {
      activity.startAddActivity();
    } else if (index == 1) {
      activity.selectItem(null);
    } else if (index == 2) {
      activity.showRenameDialog();
    } else if (index == 3) {
      activity.showDeleteGroupDialog();
    }
  }
}
