/*
 * Maps the cache option dialog onto MoreActivity. Item 0 clears the image cache, item 1 clears the
 * video cache, and any other index is ignored.
 */
package net.valtafen.yzmm.activity.listener;

import net.valtafen.yzmm.dialog.SelectDialog;

class MoreOptionListener implements SelectDialog.ItemSelectListener {
    final MoreActivity activity;

    MoreOptionListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int index) {
        if (index == 0) {
            activity.clearImageCache();
        } else if (index == 1) {
            activity.clearVideoCache();
        }
    }
}
