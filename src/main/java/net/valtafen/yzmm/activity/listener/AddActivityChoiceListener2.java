/*
 * Maps the picture-source dialog choice onto AddActivity. Item 0 opens the picture chooser, item 1
 * takes a photo, and any other index does nothing.
 */
package net.valtafen.yzmm.activity.listener;

import net.valtafen.yzmm.dialog.SelectDialog;

class AddActivityChoiceListener2 implements SelectDialog.ItemSelectListener {
    final AddActivity activity;

    AddActivityChoiceListener2(AddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int index) {
        if (index == 0) {
            activity.openPictureChooser();
        } else if (index == 1) {
            activity.takePhoto();
        }
    }
}
