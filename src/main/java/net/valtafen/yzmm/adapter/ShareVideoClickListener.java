/*
 * Turns a tap on a post's video area into ACTION_VIDEO_CLICK and sends the view's tag, which
 * bindVideo sets to the post, to the hosting BaseActivity.
 */
package net.valtafen.yzmm.adapter;

import android.view.View;

import net.valtafen.yzmm.activity.base.BaseActivity;

/**
 * 点击视频
 *
 */
class ShareVideoClickListener implements View.OnClickListener {
    final ShareAdapter adapter;

    ShareVideoClickListener(ShareAdapter adapter) {
        this.adapter=adapter;
    }

    @Override
    public void onClick(View v) {
        ((BaseActivity) adapter.context).sendMessage(ShareAdapter.ACTION_VIDEO_CLICK, v.getTag());
    }

}
