/*
 * Takes a new group name from the input dialog; empty input is ignored. Otherwise the name is set
 * on the pending modify request before modifyLifeGroup runs, so the request carries it.
 */
package net.valtafen.yzmm.activity.childlife;

import net.valtafen.yzmm.dialog.InputDialog;
import net.valtafen.yzmm.util.StringUtils;

class PicsGroupNameCallback implements InputDialog.InputListener {
  final ChildLifePicsActivity activity;

  PicsGroupNameCallback(ChildLifePicsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onInput(String s) {
    if (!StringUtils.isEmpty(s)) {
      activity.modifyRequest.setLifeGroupName(s);
      activity.modifyLifeGroup();
    }
  }
}
