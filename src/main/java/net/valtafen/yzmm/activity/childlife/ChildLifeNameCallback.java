/*
 * Takes the text typed in the input dialog and, when StringUtils.isEmpty says it is not empty,
 * adds a life group with it as the name.
 */
package net.valtafen.yzmm.activity.childlife;

import net.valtafen.yzmm.dialog.InputDialog;
import net.valtafen.yzmm.util.StringUtils;

class ChildLifeNameCallback implements InputDialog.InputListener {
  final ChildLifeMainActivity activity;

  ChildLifeNameCallback(ChildLifeMainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onInput(String s) {
    if (!StringUtils.isEmpty(s)) {
      activity.addLifeGroup(s);
    }
  }
}
