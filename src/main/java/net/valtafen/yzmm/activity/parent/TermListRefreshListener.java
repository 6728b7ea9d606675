/*
 * A click handler that reloads the contact term list by calling loadTerms on its activity.
 */
package net.valtafen.yzmm.activity.parent;

import android.view.View;

class TermListRefreshListener implements View.OnClickListener {
  final ContactTermListActivity activity;

  TermListRefreshListener(ContactTermListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.loadTerms();
  }

}
