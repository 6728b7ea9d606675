/*
 * Close handler that simply finishes ArticleShareActivity.
 */
package net.valtafen.yzmm.activity.listener;

import android.view.View;

class ArticleShareCloseClickListener implements View.OnClickListener {
    final ArticleShareActivity activity;

    ArticleShareCloseClickListener(ArticleShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
