/*
 * Test screen with two buttons that start and stop ImageSenderService. Each start sends the
 * current time in milliseconds as the "data" string extra.
 */
package net.valtafen.yzmm.activity.test;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.service.ImageSenderService;

public class TestService extends BaseActivity {

    private View startButton;
    private View stopButton;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yzmm_activity_test_service);
        findViews();
        bindClickListeners();
    }

    public void findViews() {
        // Must run before bindClickListeners, which uses these views.
        startButton = findViewById(R.id.viewStart);
        stopButton = findViewById(R.id.viewStop);
    }

    public void bindClickListeners() {
        startButton.setOnClickListener(this);
        stopButton.setOnClickListener(this);
    }

    public void startImageSenderService() {
        // Starting an already running service delivers this new Intent to its onStartCommand, so
        // each tap sends a fresh timestamp.
        startService(new Intent(TestService.this, ImageSenderService.class)
                .putExtra("data", System.currentTimeMillis() + ""));
    }

    public void stopImageSenderService() {
        // A single stopService call stops the service however many start requests it received.
        stopService(new Intent(TestService.this, ImageSenderService.class));
    }

    /** 点击事件 */
    @Override
    public void onClick(View v) {
        if (v == startButton) {
            startImageSenderService();
        } else if (v == stopButton) {
            stopImageSenderService();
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
