/*
 * The retry action for the term list's load error view: a click sends the term query again.
 */
package net.valtafen.yzmm.activity.parent;

import android.view.View;

class TermListRetryListener implements View.OnClickListener {
  final ContactTermListActivity activity;

  TermListRetryListener(ContactTermListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.loadTerms();
  }

}
