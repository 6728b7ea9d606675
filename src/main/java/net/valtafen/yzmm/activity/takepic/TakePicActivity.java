/*
 * Runs a camera screen that keeps the display on. onCreate opens camera 0, puts a CameraPreview in
 * the layout and routes the begin and end buttons to onClick. The begin button takes a picture,
 * and PhotoSaveCallback saves its JPEG. Leaving through the end button while recording, through
 * the back key or through onPause releases the recorder, camera and timers with releaseResources.
 * The release helpers null out the shared camera and recorder fields, so release can run more than
 * once. The path in the video extra is only used to log that file's size on destroy.
 */
package net.valtafen.yzmm.activity.takepic;

import android.content.Intent;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.Toast;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.util.YzmmAppUtils;

public class TakePicActivity extends BaseActivity {

    private CameraPreview cameraPreview;
    private Camera camera;
    private String videoPath;
    private MediaRecorder mediaRecorder;
    private View beginButton, timeIcon;
    View endButton;
    private File videoFile;
    private Chronometer recordTimer;
    public boolean recording = false;//录像状态
    /**
     * A daemon timer, so its thread does not keep the process alive; releaseResources cancels it.
     */
    private Timer timer = new Timer(true);
    /**
     * When run, this task clicks the end button on the UI thread.
     */
    private TimerTask autoStopTask = new AutoStopTask(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoPath = getIntent().getStringExtra("video");
        initViews(savedInstanceState);
        bindListeners(savedInstanceState);
    }

    protected void initViews(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.camera_video_layout);
        beginButton = (View) findViewById(R.id.camera_video_begin_btn);
        endButton = (View) findViewById(R.id.camera_video_end_btn);
        timeIcon = findViewById(R.id.camera_video_time_icon_view);
        recordTimer = (Chronometer) this.findViewById(R.id.time_chronometer);

        // Camera.open throws when the camera is unavailable or access is denied; the activity then
        // shows a toast and finishes.
        try{
            camera = Camera.open(0);
            cameraPreview = new CameraPreview(this, camera);
            FrameLayout preview = (FrameLayout) findViewById(R.id.camera_preview);
            preview.addView(cameraPreview);
        } catch (Exception e){
            e.printStackTrace();
            Toast.makeText(this, "授权被拒绝,程序退出", Toast.LENGTH_LONG).show();
            this.finish();
        }
    }

    protected void bindListeners(Bundle savedInstanceState) {
        beginButton.setOnClickListener(this);
        endButton.setOnClickListener(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);

    }

    protected void handleButtonClick(View v) {
        switch (v.getId()) {
            case R.id.camera_video_begin_btn:
                try {
                    // takePicture throws a RuntimeException when the camera cannot capture, for
                    // example while a capture is already under way. Catching it keeps a quick
                    // second tap from crashing the screen.
                    camera.takePicture(new ShutterCallbackListener(this),new PictureCallbackListener(this),new PhotoSaveCallback( this));
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.camera_video_end_btn:
                finishRecording();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        releaseResources();
        super.onDestroy();
        //打印视频文件大小
        logVideoFileInfo(videoPath);
    }

    /**
     * The size is logged in whole kilobytes by integer division, so a 2560-byte file logs as
     * Size:2.KB.
     */
    public void logVideoFileInfo(String videoPathStr) {
        if(videoPathStr == null){
            YzmmAppUtils.writeDebugLog("path is null");
            return;
        }

        File file = new File(videoPathStr);
        if(!file.exists() || !file.isFile()){
            YzmmAppUtils.writeDebugLog("文件不存在");
        }else{
            YzmmAppUtils.writeDebugLog("File[" + videoPathStr + "],Size:" + (file.length() / 1024) + ".KB");
        }

    }

    private void finishRecording() {
        // Does nothing unless recording is set.
        if (recording) {
            try{
                // stop can throw, for example when no data has been recorded yet. The error is
                // swallowed so that resources are still released.
                mediaRecorder.stop();
            } catch (Exception e){
            }

            releaseResources();

            Intent intent = new Intent();
            intent.putExtra("my_video_path", videoFile.toString());
            this.setResult(RESULT_OK);
            this.finish();
        }
    }

    private void releaseRecorder() {
        if (mediaRecorder != null) {
            mediaRecorder.reset();// clear recorder configuration
            mediaRecorder.release();// release the recorder object
            mediaRecorder = null;
            // Takes camera access back from the recorder. This reads the camera field, so
            // releaseResources must call this method before releaseCamera nulls it.
            camera.lock();// lock camera for later use
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            // Clearing the callback first stops frames from arriving during release, and nulling
            // the field makes later calls skip this block.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void releaseResources() {
        releaseRecorder();
        releaseCamera();
        recordTimer.stop();
        timer.cancel();
        clearViewAnimation(timeIcon);
    }

    private void clearViewAnimation(View view) {
        if (view != null) {
            view.clearAnimation();
        }
    }

    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();

        // Only key-up is handled, so a single back press runs this once.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    // A visible end button is taken to mean recording is under way. In that case
                    // the partial video file is deleted and the event is consumed. Otherwise the
                    // camera is released and the default back handling follows.
                    if (endButton.getVisibility() == View.VISIBLE) {  //正在录像,点返回键
                        if(videoFile != null && videoFile.exists()){
                            videoFile.delete();
                        }

                        releaseResources();
                        finish();
                        return true;
                    } else {
                        releaseResources();
                    }
                    break;

            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Leaving the screen releases the camera, through finishRecording when recording and
        // directly otherwise, so the camera is not held while the activity is in the background.
        if (recording) {
            finishRecording();
        } else {
            releaseResources();
            this.finish();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /*****************************************************
     ****************click listener start*****************
     *****************************************************/
    @Override
    public void onClick(View v) {
        handleButtonClick(v);
    }

    /*****************************************************
     *****************click listener end******************
     *****************************************************/


    @Override
    public void dispatchMessage(int what, Object... param) {


    }

    @Override
    public boolean onResponse(BaseResp resp) {
        return false;
    }

}
