/*
 * Click handler that asks the pics activity to delete the life group each time its view is
 * clicked.
 */
package net.valtafen.yzmm.activity.childlife;

import android.view.View;

class PicsReloadClickListener implements View.OnClickListener {
  final ChildLifePicsActivity activity;

  PicsReloadClickListener(ChildLifePicsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.deleteLifeGroup();
  }
}
