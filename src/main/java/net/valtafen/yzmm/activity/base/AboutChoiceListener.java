/*
 * Handles a pick in a select dialog shown over AboutActivity: the selected index is stored as the
 * server model through ServerModelPrefs, and then AboutActivity.handleLogout logs the user out.
 */
package net.valtafen.yzmm.activity.base;

import net.valtafen.yzmm.dialog.SelectDialog;
import net.valtafen.yzmm.util.ServerModelPrefs;

class AboutChoiceListener implements SelectDialog.ItemSelectListener {

        final AboutActivity aboutActivity;

        AboutChoiceListener(AboutActivity aboutActivity) {
                this.aboutActivity = aboutActivity;
        }

        @Override
        public void onItemSelected(int selection) {
                ServerModelPrefs.setServerModel(this.aboutActivity, selection);
                AboutActivity.handleLogout(this.aboutActivity, true, true, false, null);
        }

}
