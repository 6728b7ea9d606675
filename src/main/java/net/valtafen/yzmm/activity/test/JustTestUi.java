/*
 * Screen for recording microphone audio to one file on external storage, playing it back, and
 * returning the file path to the caller as the "url" extra. The recorder and player are created on
 * demand and released when stopped. onCreate only sets the voice layout.
 */
package net.valtafen.yzmm.activity.test;

import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import java.io.IOException;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.util.YzmmAppUtils;

public class JustTestUi extends BaseActivity {

    // 录音文件保存路径
    static String audioPath = Environment.getExternalStorageDirectory()
            + "/hello.mp3";

    /**
     * Non-null only between startRecording and stopRecording.
     */
    private MediaRecorder recorder;
    private MediaPlayer player;

    private View startRecordButton;
    private View stopRecordButton;
    private View startPlayButton;
    private View stopPlayButton;
    private View okButton;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yzmm_activity_get_voice);
    }

    // 录音
    public void startRecording() {
        // MediaRecorder requires this order: source, then output format, then file and encoder,
        // then prepare and start.
        recorder = new MediaRecorder();// 实例化录音对象
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC); // 设置音源为麦克风
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);// 设置输出格式
        recorder.setOutputFile(audioPath);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC); // 设置编码
        // 准备、开始
        try {
            recorder.prepare();
        } catch (IOException e) {
            YzmmAppUtils.writeDebugLog((Object) "prepare() failed");
        }
        recorder.start();// 开始录音
    }

    // 结束录音
    public void stopRecording() {
        // Stop must come before release. Nulling the field lets the next startRecording build a
        // fresh recorder.
        recorder.stop();// 停止录音
        recorder.release();// 释放资源
        recorder = null;
    }

    private void startPlaying() {
        // prepare() is synchronous, so playback starts only once the whole file is ready. A
        // missing or unreadable file lands in the catch.
        player = new MediaPlayer();
        try {
            player.setDataSource(audioPath);
            player.prepare();
            player.start();
        } catch (IOException e) {
            Log.e(audioPath, "播放失败");
        }
    }

    @Override
    protected void stopPlayback() {
        // Releasing the player also ends its playback.
        player.release();
        player = null;
    }

    /** 点击事件 */
    @Override
    public void onClick(View v) {
        if (v == startRecordButton) {
            sendNoticeMessage("开始录音");
            startRecording();
        } else if (v == stopRecordButton) {
            sendNoticeMessage("结束录音");
            stopRecording();
        } else if (v == startPlayButton) {
            sendNoticeMessage("开始播放");
            startPlaying();
        } else if (v == stopPlayButton) {
            sendNoticeMessage("结束播放 ");
            stopPlayback();
        } else if (v == okButton) {
            // The result carries the path in "url" with RESULT_OK, whether or not a recording was
            // made.
            Intent intent = new Intent();
            intent.putExtra("url", audioPath);
            setResult(RESULT_OK, intent);
            finish();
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
