/*
 * Records one camera video to the path passed in the "video" extra. On creation it opens camera 0
 * and shows it in a preview. The begin button builds a MediaRecorder around the unlocked camera,
 * starts it along with a chronometer and a blinking icon, and schedules a timer task just past the
 * three-minute limit. The end button or a pause ends recording through finishRecording, which
 * returns a result code, while Back during recording deletes the file instead. Every exit goes
 * through releaseAll, and each of its steps is written to cope with state that is already
 * released.
 */
package net.valtafen.yzmm.activity.video;

import android.content.Intent;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Timer;
import java.util.TimerTask;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.util.YzmmAppUtils;

public class MyVideoActivity extends BaseActivity {

	private Camera mCamera;
	private CameraPreview mPreview;
	private MediaRecorder mediaRecorder;
	private File mOutputFile;
	private View beginButton;
	private View timeIcon;
	View endButton;
	private String videoPath;
	private Chronometer timeChronometer;
	/**
	 * Set only after start succeeds, and cleared first in finishRecording, so a second finish call
	 * does nothing.
	 */
	public boolean isRecording = false;
	/**
	 * The timer is a daemon, so it never keeps the process alive. Once cancelled in releaseAll it
	 * cannot schedule again, and the single task instance can be scheduled only once.
	 */
	private Timer timer = new Timer(true);
	private TimerTask task = new AutoClickTask(this);
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This is the caller-chosen target: prepareRecorder writes the recording here and
		// onDestroy logs its size.
		videoPath = getIntent().getStringExtra("video");
		initViews(savedInstanceState);
		bindListeners(savedInstanceState);
	}

	protected void initViews(Bundle savedInstanceState) {
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.camera_video_layout);
		beginButton = findViewById(R.id.camera_video_begin_btn);
		endButton = findViewById(R.id.camera_video_end_btn);
		timeIcon = findViewById(R.id.camera_video_time_icon_view);
		timeChronometer = (Chronometer) findViewById(R.id.time_chronometer);
		// If camera 0 cannot be opened, for example when permission is refused, a toast is shown
		// and the activity finishes.
		try {
			mCamera = Camera.open(0);
			mPreview = new CameraPreview(this, mCamera);
			FrameLayout preview = (FrameLayout) findViewById(R.id.camera_preview);
			preview.addView(mPreview);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, "授权被拒绝,程序退出", Toast.LENGTH_LONG).show();
			finish();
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

	protected void handleClick(View v) {
		switch (v.getId()) {
		case R.id.camera_video_end_btn:
			finishRecording();
			break;

		case R.id.camera_video_begin_btn:
			// A tap is ignored while recording, so a second tap cannot start another recorder.
			if (!isRecording) {
				try {
					if (prepareRecorder()) {
						mediaRecorder.start();
						timeChronometer.setBase(SystemClock.elapsedRealtime());
						timeChronometer.start();
						// 3*60*1000+1000 = 181000 ms, which is one second past the recorder's
						// 180000 ms maximum duration.
						timer.schedule(task, 3*60*1000+1000);
						beginButton.setVisibility(View.GONE);
						endButton.setVisibility(View.VISIBLE);
						startBlink(timeIcon);
						isRecording = true;
					} else {
						// prepareRecorder already releases on prepare failure. This call covers
						// the no-profile return, where the recorder still exists and the camera is
						// still unlocked.
						releaseRecorder();
					}
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(this, "授权被拒绝,程序退出", Toast.LENGTH_LONG).show();
					finish();
				}
			}
			break;
		}
	}

	// 释放相关录视频资源
	protected void onDestroy() {
		// Resources are torn down before super, and the file size is logged last, after the
		// recorder has let go of the file.
		releaseAll();
		super.onDestroy();
		logFileInfo(videoPath);
	};
	
	public void logFileInfo(String filePath) {
		if (filePath == null) {
			YzmmAppUtils.writeDebugLog("path is null");
			return;
		}
		File file = new File(filePath);
		if (file.exists() && file.isFile()) {
			// The size is truncated to whole kilobytes; for example, 1,536,000 bytes logs as
			// 1500.KB.
			YzmmAppUtils.writeDebugLog("File[" + filePath + "],Size:" + file.length() / 1024 + ".KB");
		} else {
			YzmmAppUtils.writeDebugLog("文件不存在");
		}
	}

	/**
	 * Stops and saves only while recording. The path is put on an intent that is never passed to
	 * setResult, so the caller gets RESULT_OK without data, or RESULT_CANCELED if stop failed.
	 */
	private void finishRecording() {
		if (isRecording) {
			// The flag is cleared before stopping, so onPause or a later click cannot run this
			// method a second time.
			isRecording = false;
			boolean stopped = true;
			try {
				// stop throws if no valid data was recorded yet; release still runs and the
				// unusable file is removed.
				mediaRecorder.stop();
			} catch (Exception e) {
				stopped = false;
			}
			releaseAll();
			// Only a failed stop deletes the file; a successful stop keeps it so the list's rescan
			// can find it.
			if (!stopped && mOutputFile != null && mOutputFile.exists()) {
				mOutputFile.delete();
			}
			Intent intent = new Intent();
			intent.putExtra("my_video_path", mOutputFile.toString());
			setResult(stopped ? RESULT_OK : RESULT_CANCELED);
			finish();
		}
	}

	/**
	 * 返回指定标识所对应的CamcorderProfile实例
	 * 
	 * @param flag
	 *            CamcorderProfile中的标识，如QUALITY_LOW
	 */
	public CamcorderProfile getProfile(String flag) {
		CamcorderProfile profile = null;
		// Looks up the static constant named by flag through reflection and passes its value to
		// CamcorderProfile.get. Any failure, such as an unknown constant name, is printed and
		// yields null.
		try {
			Class<?> clsCamcorderProfile = Class.forName("android.media.CamcorderProfile");
			Method methodCamcorderProfile = clsCamcorderProfile.getMethod("get", new Class<?>[] { int.class });
			Field fVideoFlag = clsCamcorderProfile.getDeclaredField(flag);

			Object obj = methodCamcorderProfile.invoke(null, new Object[] { fVideoFlag.get(null) });
			if (null != obj) {
				profile = (CamcorderProfile) obj;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return profile;
	}

	/**
	 * 
	 * 判断指定标识是否有效
	 * 
	 * @param flag
	 *            CamcorderProfile中的标识，如QUALITY_LOW
	 */
	public boolean hasProfile(String flag) {
		boolean isValid = false;
		// Uses the same reflective lookup as getProfile but calls hasProfile. An unknown name or a
		// failed call gives false, so prepareRecorder moves on to the next quality.
		try {
			Class<?> clsCamcorderProfile = Class.forName("android.media.CamcorderProfile");
			Method methodHasProfile = clsCamcorderProfile.getMethod("hasProfile", new Class<?>[] { Integer.TYPE });
			Field fVideoFlag = clsCamcorderProfile.getDeclaredField(flag);

			isValid = ((Boolean) methodHasProfile.invoke(null, fVideoFlag.get(null))).booleanValue();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return isValid;
	}

	// 设置相关录视频条件
	private boolean prepareRecorder() {
		// onCreate may have failed to open the camera. If this second attempt throws, the
		// exception lands in handleClick's catch, which shows a toast and finishes.
		if (mCamera == null) {
			this.mCamera = Camera.open(0);
		}
		mediaRecorder = new MediaRecorder();
		// Step 1: Unlock and set camera to MediaRecorder
		mCamera.unlock();
		mediaRecorder.setCamera(mCamera);

		// Step 2: Set sources
		mediaRecorder.reset();
		mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
		mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		// Writes a 90-degree rotation hint into the output, so players rotate the picture for
		// portrait viewing.
		mediaRecorder.setOrientationHint(90);
		CamcorderProfile profile = null;
		// Qualities are tried in a fixed order, starting with 480P, and the first one the device
		// reports is used. If none is available, false is returned and handleClick releases the
		// recorder.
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
		if (null == profile) {
			return false;
		}

		// Step 3: Set a CamcorderProfile
		profile.videoBitRate = 1*1024*1024;
		mediaRecorder.setProfile(profile);
		mediaRecorder.setMaxDuration(180000); // 最多录3分钟
		// Leaves 100 MB of storage free; for example, with 600 MB available the limit is 500 MB,
		// which is 524,288,000 bytes.
		mediaRecorder.setMaxFileSize(getAvailableBytes() - (1024*1024*100));
		// Step 4: Set output file
		mOutputFile = new File(videoPath);
		mediaRecorder.setOutputFile(mOutputFile.toString());

		// Step 5: Set the preview output
		mediaRecorder.setPreviewDisplay(mPreview.getHolder().getSurface());

		// Step 6: Prepare configured MediaRecorder
		try {
			mediaRecorder.prepare();
		} catch (IllegalStateException e) {
			YzmmAppUtils.writeDebugLog("IllegalStateException preparing MediaRecorder: " + e.getMessage());
			// Both failure paths release the recorder and return false. handleClick then releases
			// again, which the null check in releaseRecorder turns into a no-op.
			releaseRecorder();
			return false;
		} catch (IOException e) {
			YzmmAppUtils.writeDebugLog("IOException preparing MediaRecorder: " + e.getMessage());
			releaseRecorder();
			return false;
		}
		return true;
	}

	private long getAvailableBytes() {
		String root = Environment.getExternalStorageDirectory().getAbsolutePath();
		StatFs stat = new StatFs(root);
		// Free bytes are the block size times the number of free blocks, for example 4096 * 250000
		// = 1,024,000,000. Both values are held as long, so the product is computed in long
		// arithmetic.
		long blockSize = stat.getBlockSize();
		long availableBlock = stat.getAvailableBlocks();
		long availableBytes = blockSize * availableBlock;
		return availableBytes;
	}

	// 释放录视频相关资源
	private void releaseRecorder() {
		if (mediaRecorder != null) {
			// The recorder is reset and then released, and the camera is locked back so
			// releaseCamera or a later recording can use it.
			mediaRecorder.reset();
			mediaRecorder.release();
			mediaRecorder = null;
			mCamera.lock();
		}
	}

	private void releaseCamera() {
		if (mCamera != null) {
			// The preview callback is cleared before stopping, so no frame arrives while the
			// camera is being released.
			mCamera.setPreviewCallback(null);
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
	}
	
	private void releaseAll() {
		// Order matters here: the recorder lets go of the camera before the camera itself is
		// released.
		releaseRecorder();
		releaseCamera();
		timeChronometer.stop();
		timer.cancel();
		stopBlink(timeIcon);
	}

	private void startBlink(View v) {
		if (v != null) {
			// 实现view的渐变。
			AlphaAnimation aa = new AlphaAnimation(1f, 0f);
			aa.setDuration(300);
			aa.setInterpolator(new LinearInterpolator());
			aa.setRepeatCount(Animation.INFINITE);
			aa.setRepeatMode(Animation.REVERSE);
			v.startAnimation(aa);
		}
	}

	private void stopBlink(View v) {
		if (v != null) {
			v.clearAnimation();
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		int action = event.getAction();
		if (action == KeyEvent.ACTION_UP) {
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_BACK:
				// The end button is visible only while recording. In that case Back deletes the
				// partial file and finishes without setting a result, so the caller sees
				// RESULT_CANCELED. Otherwise Back releases everything and lets the default
				// handling close the activity.
				if (endButton.getVisibility() == View.VISIBLE) {
					if (mOutputFile != null && mOutputFile.exists()) {
						mOutputFile.delete();
					}
					releaseAll();
					finish();
					return true;
				} else {
					releaseAll();
				}
				break;
			}
		}
		return super.dispatchKeyEvent(event);
	}

	protected void onPause() {
		super.onPause();
		// Leaving the screen always ends the activity: an active recording is saved through
		// finishRecording, and otherwise everything is released and the activity finishes.
		if (isRecording) {
			finishRecording();
		} else {
			releaseAll();
			finish();
		}

	};

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}
	
	@Override
	public void onClick(View v) {
		handleClick(v);
	}
	@Override
	public boolean onResponse(BaseResp resp) {
		return false;
	}
	@Override
	public void dispatchMessage(int what, Object... msg) {
	}
}
