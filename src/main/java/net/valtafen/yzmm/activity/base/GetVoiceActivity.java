/*
 * Records microphone audio to an AMR file in the image cache directory and hands it back to the
 * calling screen. One button toggles between startRecord and finishRecord according to state.
 * After recording starts, a GetVoiceTimer thread drives dispatchMessage, which redraws the elapsed
 * time and stops the recording at the limit. The state and seconds fields are shared with that
 * thread, which is why they are volatile.
 */
package net.valtafen.yzmm.activity.base;

import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.io.File;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.util.ImageUtils;

/**
 * 录制语音：点"开始录音"录音，点"完成"结束，返回 extra "url"（文件路径）和 "time"（秒）。
 */
public class GetVoiceActivity extends BaseActivity {
	/** GetVoiceTimer 每秒发一次 */
	static final int COUNT_UPDATE_WHAT = defaultValue++;
	/** 录音中 */
	static final int STATE_RECORDING = 3;
	/** 最长录音秒数 */
	private static final int MAX_SECONDS = 60;

	/** 0 未录音，3 录音中 */
	volatile int state = 0;
	/** 已录秒数 */
	volatile int seconds = 0;
	String voicePath;
	private MediaRecorder recorder;
	private Button recordButton;
	private TextView timeText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yzmm_activity_get_voice);
		setTitleText("录制语音");
		bindBackButton();
		timeText = (TextView) findViewById(R.id.textViewTime);
		recordButton = (Button) findViewById(R.id.buttonRecord);
		recordButton.setOnClickListener(this);
		showTime();
	}

	@Override
	public void onClick(View v) {
		if (v == recordButton) {
			if (state == STATE_RECORDING) {
				finishRecord();
			} else {
				startRecord();
			}
		}
	}

	public void startRecord() {
		// The cache directory may not exist yet, and the recorder cannot create its output file
		// without it.
		new File(ImageUtils.cacheDir).mkdirs();
		// The name is the current millisecond time, so each recording gets its own file.
		voicePath = ImageUtils.cacheDir + System.currentTimeMillis() + ".amr";
		try {
			recorder = new MediaRecorder();
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			recorder.setOutputFile(voicePath);
			recorder.prepare();
			recorder.start();
		} catch (Exception e) {
			releaseRecorder();
			sendNoticeMessage("无法录音");
			return;
		}
		// The counter and state change only after start succeeds, so the timer thread never runs
		// against a failed recorder.
		seconds = 0;
		state = STATE_RECORDING;
		showTime();
		recordButton.setText("完成");
		new Thread(new GetVoiceTimer(this)).start();
	}

	/** 停止录音；太短的丢弃，否则把文件交回调用者 */
	public void finishRecord() {
		// Clearing state first makes dispatchMessage ignore any tick that arrives after stopping.
		state = 0;
		releaseRecorder();
		recordButton.setText("开始录音");
		if (seconds < 1) {
			new File(voicePath).delete();
			sendNoticeMessage("录音时间太短");
			return;
		}
		Intent data = new Intent();
		data.putExtra("url", voicePath);
		data.putExtra("time", seconds);
		setResult(RESULT_OK, data);
		finish();
	}

	/**
	 * A failing stop is swallowed, so release and the null reset always run; a second call does
	 * nothing.
	 */
	private void releaseRecorder() {
		if (recorder != null) {
			try {
				recorder.stop();
			} catch (Exception e) {
			}
			recorder.release();
			recorder = null;
		}
	}

	private void showTime() {
		// For example, 75 seconds shows as "01:15".
		timeText.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
	}

	@Override
	public void dispatchMessage(int what, Object... args) {
		if (what == COUNT_UPDATE_WHAT && state == STATE_RECORDING) {
			showTime();
			// Reaching MAX_SECONDS ends the recording and returns it to the caller.
			if (seconds >= MAX_SECONDS) {
				finishRecord();
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Leaving mid-recording stops and frees the recorder without setting a result.
		state = 0;
		releaseRecorder();
		super.onDestroy();
	}
}
