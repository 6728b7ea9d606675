/*
 * Video capture screen that writes to the path given in the "video" extra. onCreate binds the
 * views and opens the back-facing camera, whose preview is shown on a SurfaceView through
 * PreviewSurfaceCallback. One button drives the state field: the first tap starts recording (1 to
 * 2), and the second tap releases recorder and camera (2 to 3) and shows the OK button. Recording
 * settings come from the first CamcorderProfile available in a fixed preference order, or else
 * from manual MPEG-4/H.264 settings. The OK button returns RESULT_OK only when the output file
 * exists and is non-empty. Recorder and camera are released on cancel, on stop and in onDestroy.
 */
package net.valtafen.yzmm.activity.test;

import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.util.YzmmAppUtils;

public class RecordVedioActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Filled by openCamera from getPreviewFrameRate. It is used only by the manual settings path,
     * when no profile is found.
     */
    private int frameRate;
    /**
     * Sets the fixed size of the preview surface.
     */
    private Camera.Size previewSize;
    private MediaRecorder recorder;
    /**
     * Goes from 1 to 2 only after a successful start, and from 2 to 3 on the next tap. Nothing
     * returns it to 1, so the main button does nothing in state 3.
     */
    private int state = 1;// 1表示未录像，2表示录像中，3表示已停止
    private File videoFile;
    private String videoPath;
    Camera camera;
    SurfaceHolder surfaceHolder;

    private View proButton;
    private View okButton;
    private View cancelButton;

    private SurfaceView surfaceView;
    private View recordButton;

    private TextView timeTextView;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yzmm_activity_test_video_record);
        // The caller must supply the "video" extra. new File(null) throws NullPointerException.
        videoPath = getIntent().getStringExtra("video");
        videoFile = new File(videoPath);
        bindViews();
        bindClickListeners();
        // Must run after bindViews, because openCamera reads surfaceView.
        openCamera();
    }

    // 打开相机并设置预览
    public void openCamera() {
        // Any failure here is only printed, which can leave camera null or the surface
        // unconfigured.
        try {
            camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
            // Both helpers read the camera's parameters, so they must run after open. Without a
            // camera they return null and 0.
            previewSize = this.getPreviewSize();
            frameRate = this.getPreviewFrameRate();
            // Same 90-degree rotation as the orientation hint set on the recorder, so the preview
            // and the file agree.
            camera.setDisplayOrientation(90);
            surfaceHolder = surfaceView.getHolder();
            surfaceHolder.addCallback(new PreviewSurfaceCallback(this));
            // Needed for camera preview on older Android releases and ignored on newer ones.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            // A null preview size throws here, and the catch below swallows it.
            surfaceHolder.setFixedSize(previewSize.width, previewSize.height);
            surfaceHolder.setKeepScreenOn(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 释放资源
     */
    private void stopAndFinish() {
        // Releasing before finish frees the camera immediately. The later onDestroy call finds
        // both fields null and does nothing.
        releaseResources();
        finish();
    }

    /**
     * 释放资源
     */
    @Override
    protected void onDestroy() {
        releaseResources();
        super.onDestroy();
        // Logs the output file's size, or its absence, once everything is torn down.
        logVideoFile(videoPath);
    }

    /**
     * Safe to call repeatedly. Each resource has its own try, so a failure on the recorder still
     * lets the camera be released, and each field is nulled even when its shutdown throws.
     */
    private void releaseResources() {
        if (recorder != null) {
            try {
                // MediaRecorder.stop throws a RuntimeException when no valid data was recorded
                // yet.
                recorder.stop();
                recorder.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            recorder = null;
        }
        if (camera != null) {
            try {
                camera.stopPreview();
                camera.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            camera = null;
        }
    }

    /**
     * Reads the named static int constant of CamcorderProfile by reflection and passes it to
     * CamcorderProfile.get(int). Returns null if the constant does not exist on this platform, the
     * call fails, or it yields null.
     */
    public CamcorderProfile getProfile(String name) {
        try {
            Class<?> clazz = Class.forName("android.media.CamcorderProfile");
            Method method = clazz.getMethod("get", int.class);
            Field field = clazz.getDeclaredField(name);
            // Both receivers are null because the field and the method are static. The int value
            // is boxed for invoke.
            Object object = method.invoke(null, field.get(null));
            if (object != null)
                return (CamcorderProfile) object;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same reflection lookup, but calls CamcorderProfile.hasProfile(int). Any failure, such as a
     * missing constant, yields false, so the caller moves on to the next quality.
     */
    public boolean hasProfile(String name) {
        boolean has = false;
        try {
            Class<?> clazz = Class.forName("android.media.CamcorderProfile");
            Method method = clazz.getMethod("hasProfile", int.class);
            Field field = clazz.getDeclaredField(name);
            Object object = method.invoke(null, field.get(null));
            has = (Boolean) object;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return has;
    }

    // 开始录像
    public void startRecording() {
        try {
            // The camera must be unlocked before the recorder can use it through setCamera. A null
            // camera throws here and ends in the catch.
            camera.unlock();
            recorder = new MediaRecorder();
            recorder.setOnErrorListener(new RecordErrorListener(this));
            recorder.setOnInfoListener(new RecordInfoListener(this));

            // Step 2: Set sources
            recorder.reset();
            recorder.setCamera(camera);
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setOrientationHint(90);
            CamcorderProfile profile = null;
            // The first quality reported as available wins, in the order 480P, 720P, 1080P, LOW,
            // HIGH, CIF, QCIF. For example, a device with 720P and 1080P but no 480P records at
            // 720P.
            if (hasProfile("QUALITY_480P")) {
                profile = getProfile("QUALITY_480P");
            } else if (hasProfile("QUALITY_720P")) {
                profile = getProfile("QUALITY_720P");
            } else if (hasProfile("QUALITY_1080P")) {
                profile = getProfile("QUALITY_1080P");
            } else if (hasProfile("QUALITY_LOW")) {
                profile = getProfile("QUALITY_LOW");
            } else if (hasProfile("QUALITY_HIGH")) {
                profile = getProfile("QUALITY_HIGH");
            } else if (hasProfile("QUALITY_CIF")) {
                profile = getProfile("QUALITY_CIF");
            } else if (hasProfile("QUALITY_QCIF")) {
                profile = getProfile("QUALITY_QCIF");
            }
            if (profile != null) {
                // Overrides the profile's bit rate with 1024*1024 = 1,048,576 bit/s, about 1
                // Mbit/s, before setProfile applies it.
                profile.videoBitRate = 1024 * 1024;
                recorder.setProfile(profile);
            } else {
                // Manual settings used when no profile is available: MPEG-4 container, AAC audio,
                // H.264 at 640x480, the preview frame rate, and about 1 Mbit/s.
                recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);// 设置输出格式
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC); // 设置编码
                recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
                recorder.setVideoSize(640, 480);
                YzmmAppUtils.writeDebugLog("视频格式帧率：" + frameRate);
                recorder.setVideoFrameRate(frameRate);
                recorder.setVideoEncodingBitRate(1024 * 1024);
            }

            // The output file must be set after the format or profile and before prepare.
            recorder.setOutputFile(videoFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
            // onClick reads this value to decide whether to swap the button icon.
            state = 2;
        } catch (Exception e) {
            e.printStackTrace();
            // The failed recorder is released and nulled, so releaseResources will not try to stop
            // it. The state stays 1, so another tap retries.
            if (recorder != null) {
                recorder.release();
                recorder = null;
            }
            Toast.makeText(this, "录像失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns the first supported preview rate of at least 15 in list order, or else the last rate
     * in the list, or 0 with no camera or an empty list. For example, [10, 15, 30] gives 15 and
     * [5, 10] gives 10.
     */
    public int getPreviewFrameRate() {
        int frameRate = 0;
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            List<Integer> frameRateList = parameters
                    .getSupportedPreviewFrameRates();
            if (frameRateList != null && frameRateList.size() > 0) {
                for (int index = 0; index < frameRateList.size(); index++) {
                    Integer frame = frameRateList.get(index);
                    if (frame >= 15)
                        return frame;
                }
                return frameRateList.get(frameRateList.size() - 1);
            }
        }
        return frameRate;
    }

    /**
     * Returns the first supported preview size whose area is at most 640*600 = 384,000 pixels,
     * logging each larger one it skips. If none qualifies it returns the first entry, and without
     * a camera it returns null. For example, 1280x720 (921,600) is skipped and 640x480 (307,200)
     * is returned.
     */
    public Camera.Size getPreviewSize() {
        Camera.Size size = null;
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            List<Camera.Size> sizeList = parameters.getSupportedPreviewSizes();
            for (int index = 0; index < sizeList.size(); index++) {
                size = sizeList.get(index);
                if (size.width * size.height <= 640 * 600)
                    return size;
                YzmmAppUtils.writeDebugLog("支持的视频大小[" + index + "]="
                        + size.width + "x" + size.height);
            }
            return sizeList.get(0);
        }
        return size;
    }

    /** 点击事件 */
    @Override
    public void onClick(View v) {
        // proButton receives the clicks, and recordButton only shows the state through its
        // background.
        if (v == proButton) {
            if (state == 1) {
                // Recording needs mounted external storage. Without it the screen shows a notice
                // and closes.
                if (Environment.MEDIA_MOUNTED.equals(Environment
                        .getExternalStorageState())) {
                    startRecording();
                    // The stop icon appears only if startRecording actually reached state 2.
                    if (state == 2)
                        recordButton
                                .setBackgroundResource(R.drawable.yzmm_video_button_stop);
                } else {
                    Toast.makeText(this, "SD卡不存在，请插入SD卡！", Toast.LENGTH_SHORT)
                            .show();
                    finish();
                }
            } else if (state == 2) {
                // Stopping releases the camera too, so this screen cannot record again. Only OK or
                // cancel remain.
                releaseResources();
                state = 3;
                recordButton
                        .setBackgroundResource(R.drawable.yzmm_video_button_record);
                okButton.setVisibility(View.VISIBLE);
            }
        } else if (v == okButton) {
            // No Intent is attached. Success means the file at the path passed in "video" exists
            // and holds at least one byte.
            if (videoFile != null && videoFile.exists()
                    && videoFile.length() > 0)
                setResult(RESULT_OK);
            else
                setResult(RESULT_CANCELED);
            // Recorder and camera are left for onDestroy to release.
            finish();
        } else if (v == cancelButton) {
            stopAndFinish();
        }
    }

    /**
     * Size is reported in whole KB by integer division, so 1,536 bytes logs as 1.
     */
    public void logVideoFile(String path) {
        if (path == null)
            YzmmAppUtils.writeDebugLog((Object) "path is null");
        else {
            File file = new File(path);
            if (file.exists() && file.isFile())
                YzmmAppUtils.writeDebugLog("File[" + path + "],Size:"
                        + (file.length() / 1024) + ".KB");
            else
                YzmmAppUtils.writeDebugLog((Object) "文件不存在");
        }
    }

    @Override
    public boolean onResponse(BaseResp resp) {
        return false;
    }

    @Override
    public void dispatchMessage(int what, Object... obj) {
    }

    /**
     * Only these three views get the click listener. recordButton and timeTextView get none.
     */
    public void bindClickListeners() {
        proButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
    }

    /**
     * Must run before bindClickListeners and openCamera, which use these fields.
     */
    public void bindViews() {
        timeTextView = (TextView) findViewById(R.id.textViewTime);
        proButton = findViewById(R.id.viewPro);
        okButton = findViewById(R.id.viewOk);
        cancelButton = findViewById(R.id.viewCancel);
        recordButton = findViewById(R.id.viewProCenter);
        surfaceView = (SurfaceView) this.findViewById(R.id.main_sView);
    }

}
