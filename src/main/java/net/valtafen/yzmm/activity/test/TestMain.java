/*
 * Menu screen that opens the test screens for audio recording, the service, and bitmap loading.
 * One of the four buttons has no action.
 */
package net.valtafen.yzmm.activity.test;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.bean.resp.BaseResp;

public class TestMain extends BaseActivity {

    private View recordButton;
    private View qiniuButton;
    private View serviceButton;
    private View bitmapButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yzmm_activity_test_main);
        findViews();
        bindClickListeners();
    }

    /**
     * Must run before bindClickListeners, which calls methods on these views.
     */
    public void findViews() {
        recordButton = findViewById(R.id.viewTestRecord);
        qiniuButton = findViewById(R.id.viewTestQiNiu);
        serviceButton = findViewById(R.id.viewTestService);
        bitmapButton = findViewById(R.id.viewTestFinalBitmap);
    }

    public void bindClickListeners() {
        recordButton.setOnClickListener(this);
        qiniuButton.setOnClickListener(this);
        serviceButton.setOnClickListener(this);
        bitmapButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Buttons are matched by reference to the views found in findViews.
        if (v == recordButton) {
            startActivity(new Intent(TestMain.this, TestRecord.class));
        } else if (v == qiniuButton) {
            // 无操作
        } else if (v == serviceButton) {
            startActivity(new Intent(TestMain.this, TestService.class));
        } else if (v == bitmapButton) {
            startActivity(new Intent(TestMain.this,
                    TestFinalBitmapActivity.class));
        }
    }

    @Override
    public boolean onResponse(BaseResp resp) {
        return false;
    }

    @Override
    public void dispatchMessage(int what, Object... obj) {
    }
}
