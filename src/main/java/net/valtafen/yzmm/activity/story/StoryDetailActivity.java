/*
 * Plays a list of audio stories passed in the intent, one MediaPlayer at a time. play(i) frees the
 * previous player, shows the story's title, play count and cover, and prepares the new stream
 * asynchronously. onPrepared starts it, and onCompletion moves to the next story until the list
 * ends. The loading and playing flags choose the play button image and decide whether clicks and
 * seeks reach the player. A PlayProgressUpdater is posted on the handler 500 ms after creation.
 */
package net.valtafen.yzmm.activity.story;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.bean.vo.StoryInfo;
import net.valtafen.yzmm.util.YzmmAppUtils;

/**
 * 声音故事播放：播放/暂停，上一个/下一个，进度条和时间
 */
public class StoryDetailActivity extends BaseActivity implements MediaPlayer.OnPreparedListener,
		MediaPlayer.OnCompletionListener, SeekBar.OnSeekBarChangeListener {
	/**
	 * Null until play builds a player, and null again after releasePlayer.
	 */
	MediaPlayer mediaPlayer;
	TextView currentTimeText;
	TextView durationText;
	SeekBar seekBar;
	/**
	 * Set first in onDestroy, before the player is freed.
	 */
	boolean destroyed;
	/** 正在缓冲，时长出来后为 false */
	boolean loading;
	/**
	 * True only while the user has started playback with the play button. Pausing clears it.
	 */
	boolean playing;

	private ArrayList<StoryInfo> stories;
	/**
	 * Position in stories of the story now loaded. Previous, next and completion step from it.
	 */
	private int index;
	private View playButton, previousButton, nextButton;
	private TextView titleText, countText;
	private ImageView faceImage;
	private BitmapUtils bitmapUtils;
	private Runnable progressUpdater = new PlayProgressUpdater(this);

	public static void start(Context context, ArrayList<StoryInfo> stories, int index) {
		Intent intent = new Intent(context, StoryDetailActivity.class);
		// The list is passed as a Serializable extra, so each StoryInfo is serialized into the
		// intent.
		intent.putExtra("stories", stories);
		intent.putExtra("index", index);
		context.startActivity(intent);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yzmm_activity_story_detail);
		bindBackButton();
		bitmapUtils = new BitmapUtils(this, YzmmAppUtils.imageCacheDir);
		stories = (ArrayList<StoryInfo>) getIntent().getSerializableExtra("stories");
		index = getIntent().getIntExtra("index", 0);
		faceImage = (ImageView) findViewById(R.id.imageViewFace);
		titleText = (TextView) findViewById(R.id.textViewName);
		countText = (TextView) findViewById(R.id.textViewViewNum);
		currentTimeText = (TextView) findViewById(R.id.currentTime);
		durationText = (TextView) findViewById(R.id.textViewDuration);
		seekBar = (SeekBar) findViewById(R.id.seekBar);
		playButton = findViewById(R.id.buttonPlay);
		previousButton = findViewById(R.id.buttonPrevious);
		nextButton = findViewById(R.id.buttonNext);
		bindClickListener(playButton);
		bindClickListener(previousButton);
		bindClickListener(nextButton);
		seekBar.setOnSeekBarChangeListener(this);
		// A missing list or an out-of-range index skips playback, but the screen still opens.
		if (stories != null && index >= 0 && index < stories.size()) {
			play(index);
		}
		postProgressUpdate();
	}

	@Override
	protected void onDestroy() {
		destroyed = true;
		releasePlayer();
		super.onDestroy();
	}

	void play(int i) {
		index = i;
		StoryInfo story = stories.get(i);
		setTitleText(story.getStoryTitle());
		titleText.setText(story.getStoryTitle());
		countText.setText("" + story.getStoryPlayCount());
		bitmapUtils.display(faceImage, story.getStoryFaceImage());
		// The old player is freed before the new one is built, so switching stories never leaves
		// two streams playing.
		releasePlayer();
		// While loading is true, play clicks and user seeks are ignored.
		loading = true;
		playing = false;
		updatePlayButton();
		try {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setOnPreparedListener(this);
			mediaPlayer.setOnCompletionListener(this);
			mediaPlayer.setDataSource(story.getStoryUrl());
			mediaPlayer.prepareAsync();
		} catch (Exception e) {
			releasePlayer();
			loading = false;
			sendNoticeMessage("播放失败");
		}
	}

	/**
	 * Safe to call repeatedly: the null check turns later calls into no-ops.
	 */
	private void releasePlayer() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	void postProgressUpdate() {
		handler.postDelayed(progressUpdater, 500);
	}

	/** 播放按钮：缓冲中、播放中（显示暂停）、暂停 */
	void updatePlayButton() {
		if (loading) {
			playButton.setBackgroundResource(R.drawable.yzmm_story_button_loding);
		} else if (playing) {
			playButton.setBackgroundResource(R.drawable.yzmm_story_button_pause);
		} else {
			playButton.setBackgroundResource(R.drawable.yzmm_story_button_start);
		}
	}

	/** 开始播放后播放次数加一 */
	void updateStoryCount() {
		StoryInfo story = stories.get(index);
		story.setStoryPlayCount(story.getStoryPlayCount() + 1);
		countText.setText("" + story.getStoryPlayCount());
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		mp.start();
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// Example with 3 stories: finishing index 1 plays index 2, while finishing index 2 only
		// resets the button.
		if (index + 1 < stories.size()) {
			play(index + 1);
		} else {
			playing = false;
			updatePlayButton();
		}
	}

	@Override
	public void onClick(View v) {
		if (v == playButton) {
			// Clicks do nothing while there is no player or it is still buffering.
			if (mediaPlayer == null || loading) {
				return;
			}
			if (playing) {
				mediaPlayer.pause();
			} else {
				mediaPlayer.start();
			}
			// The flag flips after the player call so it matches the player's state.
			playing = !playing;
			updatePlayButton();
		} else if (v == previousButton && index > 0) {
			play(index - 1);
		} else if (v == nextButton && index + 1 < stories.size()) {
			play(index + 1);
		}
	}

	@Override
	public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
		// seekTo takes milliseconds, so the bar's progress is read as a millisecond position.
		if (fromUser && mediaPlayer != null && !loading) {
			mediaPlayer.seekTo(progress);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar bar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar bar) {
	}
}
