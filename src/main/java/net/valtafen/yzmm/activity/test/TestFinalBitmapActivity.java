/*
 * Test screen that loads one fixed image URL into an ImageView through BitmapUtils, with a disk
 * cache under "/test" on external storage and placeholder images for the loading and failed
 * states. The load button displays the image through TestBitmapLoadCallback, and the clear button
 * removes that URL's cached copy so the next load fetches it again.
 */
package net.valtafen.yzmm.activity.test;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.bean.resp.BaseResp;

public class TestFinalBitmapActivity extends BaseActivity implements
        View.OnClickListener {

    private ImageView imageView;
    private View loadButton;
    private View clearButton;

    private BitmapUtils bitmapUtils;

    String imageUrl = "http://a.hiphotos.baidu.com/image/w%3D2048/sign=2148aa766259252da3171a0400a3023b/77094b36acaf2edd5b7d01858f1001e9380193ca.jpg";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yzmm_activity_test_final_bitmap);
        findViews();
        bindClickListeners();

        // The cache path is shown as a notice and then given to BitmapUtils as its cache location.
        String cacheDir = Environment.getExternalStorageDirectory() + "/test";
        sendNoticeMessage(cacheDir);
        bitmapUtils = new BitmapUtils(this, cacheDir);// 外部cache

        // Placeholders are set before any display call so the first load already uses them.
        bitmapUtils.configDefaultLoadingImage(R.drawable.yzmm_default);
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.yzmm_jia);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v == loadButton) {
            bitmapUtils.display(imageView, imageUrl, new TestBitmapLoadCallback(
                    this));
        } else if (v == clearButton) {
            bitmapUtils.clearCache(imageUrl);
        }
    }

    /**
     * Shared static first layer of every fade, so the image fades in from it.
     */
    private static final ColorDrawable transparentDrawable = new ColorDrawable(
            android.R.color.transparent);

    // 以渐变动画显示图片
    void showBitmap(ImageView view, Bitmap bitmap) {
        // Cross-fades from the transparent layer to the bitmap over 500 ms. The drawable must be
        // set on the view before startTransition runs.
        TransitionDrawable td = new TransitionDrawable(new Drawable[] {
                transparentDrawable, new BitmapDrawable(view.getResources(), bitmap) });
        view.setImageDrawable(td);
        td.startTransition(500);
    }

    @Override
    public boolean onResponse(BaseResp resp) {
        return false;
    }

    @Override
    public void dispatchMessage(int what, Object... obj) {
    }

    public void bindClickListeners() {
        // imageView also gets the listener, but onClick has no branch for it, so its clicks do
        // nothing.
        imageView.setOnClickListener(this);
        loadButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
    }

    public void findViews() {
        imageView = (ImageView) findViewById(R.id.imageViewTestFinalBitmap);
        loadButton = (Button) findViewById(R.id.buttonLoad);
        clearButton = (Button) findViewById(R.id.buttonClear);
    }

}
