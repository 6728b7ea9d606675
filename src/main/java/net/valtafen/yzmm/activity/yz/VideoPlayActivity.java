/*
 * Plays the video named by the url extra in a VideoView that fills the screen, with the standard
 * media controller for pause and seek.
 */
package net.valtafen.yzmm.activity.yz;

import android.app.Activity;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * 播放一段视频：extra "url" 是视频文件或地址
 */
public class VideoPlayActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		VideoView video = new VideoView(this);
		video.setMediaController(new MediaController(this));
		setContentView(video);
		video.setVideoPath(getIntent().getStringExtra("url"));
		video.start();
	}
}
