/*
 * Shows the recording length as a tappable label while BaseActivity's playAudio plays the url
 * extra; a tap stops playback and closes the screen.
 */
package net.valtafen.yzmm.activity.yz;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import net.valtafen.yzmm.activity.base.BaseActivity;

/**
 * 播放一段录音：extra "url" 是录音文件，"length" 是秒数；点一下停止并关闭
 */
public class VoiceActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		// A length of 12 shows as 12'' and a missing extra as 0''.
		text.setText(getIntent().getIntExtra("length", 0) + "''");
		text.setOnClickListener(this);
		setContentView(text);
		playAudio(getIntent().getStringExtra("url"));
	}

	@Override
	public void onClick(View v) {
		stopPlayback();
		finish();
	}
}
