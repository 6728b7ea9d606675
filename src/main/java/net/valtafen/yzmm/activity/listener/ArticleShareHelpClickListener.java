/*
 * Opens the article-sharing help page in a WebActivity started from ArticleShareActivity. It then
 * finishes the sharing activity, so going back from the help page does not return to it.
 */
package net.valtafen.yzmm.activity.listener;

import android.view.View;

import net.valtafen.yzmm.activity.base.WebActivity;

class ArticleShareHelpClickListener implements View.OnClickListener {
    final ArticleShareActivity activity;

    ArticleShareHelpClickListener(ArticleShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        WebActivity.startWithUrl(activity, "http://www.parenting.example/wap/article_share_help_page_android.html");
        activity.finish();
    }
}
