/*
 * Applies a life-group choice. The selected index picks the matching item from the activity's
 * loaded life-group list, which becomes the current group before the label is refreshed.
 */
package net.valtafen.yzmm.activity.listener;

import net.valtafen.yzmm.bean.resp.QueryLifeGroupListResp;
import net.valtafen.yzmm.dialog.SelectDialog;

class AddActivityLifeGroupListener implements SelectDialog.ItemSelectListener {
    final AddActivity activity;

    AddActivityLifeGroupListener(AddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int index) {
        // The index must fall within the loaded list, or get throws.
        activity.lifeGroupItem = (QueryLifeGroupListResp.Item) activity.lifeGroupListResp.getLifeGroupList().get(index);
        activity.updateChildLifeGroupText();
    }
}
