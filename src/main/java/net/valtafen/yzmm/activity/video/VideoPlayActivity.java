/*
 * Plays a live camera stream: the camera list and position come from the launching intent, a
 * native media channel is opened on a background thread, and decoded frames are drawn into a
 * GLSurfaceView through VideoRenderer. When the channel reports video data while a channel id
 * exists and the current time is within the camera's valid times, one FrameRenderThread is
 * started; it drains the channel's shared frame queue and sets up the renderer again whenever the
 * frame size changes or the surface was recreated. Sound is optional: AudioPlayThread creates the
 * Decoder, hands it to the channel and writes PCM into an AudioTrack. Worker threads request view
 * changes with sendMessage and the MSG_ ids, which dispatchMessage handles, while touch gestures
 * pan and pinch-zoom through VideoRenderer's static fields.
 */
package net.valtafen.yzmm.activity.video;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellelix.yst.process.Decoder;
import com.wellelix.yst.process.ProcessMediaChannel;

import java.io.Serializable;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.activity.video.y.VideoPlayTimeActivity;
import net.valtafen.yzmm.dialog.ListDialog;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.vo.CameraInfo;
import net.valtafen.yzmm.util.YzmmAppUtils;
import net.valtafen.yzmm.util.BitmapSaver;
import net.valtafen.yzmm.util.ChannelCloser;
import net.valtafen.yzmm.util.DateUtils;
import net.valtafen.yzmm.util.VideoRenderer;

public class VideoPlayActivity extends BaseActivity {
	/** 隐藏加载提示消息 */
	private static final int MSG_HIDE_LOADING = BaseActivity.defaultValue++;
	/** 语音开关消息 */
	private static final int MSG_VOICE_CHANGED = BaseActivity.defaultValue++;
	/** 显示功能栏消息 */
	private static final int MSG_SHOW_TOOLS = BaseActivity.defaultValue++;
	/** 隐藏功能栏消息 */
	private static final int MSG_HIDE_TOOLS = BaseActivity.defaultValue++;
	/** 获取视频失败消息 */
	private static final int MSG_VIDEO_FAIL = BaseActivity.defaultValue++;
	/** 无法观看视频消息 */
	private static final int MSG_NO_PERMISSION = BaseActivity.defaultValue++;
	/** 无操作消息 */
	private static final int MSG_NOOP = BaseActivity.defaultValue++;
	/** 没有摄像头的本地库(不在设备上)消息 */
	private static final int MSG_NO_DEVICE = BaseActivity.defaultValue++;
	
	private VideoRenderer renderer;
	private GLSurfaceView playView;
	/**
	 * Created only inside AudioPlayThread.run, so it is non-null only after sound has been
	 * switched on at least once.
	 */
	private Decoder decoder;
	/**
	 * Zero means no open channel; the video-data callback will not start rendering until
	 * restartChannel's thread stores a non-zero id here.
	 */
	private int channelId = 0;
	private int orientation = Configuration.ORIENTATION_PORTRAIT;
	/**
	 * Passed to createMediaChannel; 0 is labelled "清晰" and 1 "流畅".
	 */
	private int qualityIndex = 0;

	private ProcessMediaChannel mediaChannel;
	/**
	 * Lets onResume force portrait only on the first resume after initData.
	 */
	private boolean firstResume;

	/** 标题栏 */
	private RelativeLayout titleBar;
	/** 操作区域 */
	private LinearLayout operateBar;
	/** 功能栏 */
	private LinearLayout toolsBar;
	private ImageView photoButton;
	private ImageView voiceButton;
	private ImageView fullButton;
	private TextView qualityText, noVideoText;
	private ProgressBar loadingBar;
	
	/**
	 * Quality options from CameraInfo; click_quality does nothing unless there are at least two.
	 */
	private int[] capabilities;
	private int cameraPosition = 0;

	private boolean voiceOn = false;
	private byte[] rgbData;
	protected AudioPlayThread audioThread;
	/**
	 * Set true by the video-data callback before it starts FrameRenderThread, whose loop runs only
	 * while this stays true; it also gates snapshots and touch handling.
	 */
	private boolean playing = false;
	/**
	 * Cleared by the video-data callback outside the valid times; the render thread then posts
	 * MSG_NO_PERMISSION.
	 */
	private boolean timeAllowed = true;
	/**
	 * Set by the holder callback so that the render thread redoes its frame-size setup on the next
	 * frame.
	 */
	private boolean surfaceDestroyed = false;
	/**
	 * Blocks repeated quality switches until the render thread sees a frame with new dimensions.
	 */
	private boolean qualityBusy = false;
	private boolean zoomed = false;
	private boolean moved = false;
	/**
	 * Guards clickPhotoEvent against re-entry while a snapshot is being saved.
	 */
	private boolean isChickCover = true;
	private Buffer buf = null;

	protected List<Object> cameraList = new ArrayList<Object>();
	private CameraInfo cameraInfo;
	/**
	 * Finger spread at the second pointer-down; the pinch scale is current spread divided by this,
	 * so 200px growing to 300px gives a zoomScale of 1.5.
	 */
	private float baseZoomDistance = 1.0f;
	/**
	 * Position of the first finger at ACTION_DOWN; pan offsets are measured from it.
	 */
	PointF touchStart = new PointF();
	
	private String deviceId;
	
	/** 校园管理员 or 家长--menu菜单菜单项 */
	private String[] menuItems;
	private String userType;
	
	/** 针对校园管理员 or 家长--video屏幕手势控制 */
	private int touchMode = 0;
	float touchX = 0;
	
	/**
	 * 打开视频预览
	 * 
	 * @param context
	 * @param cameraList
	 * @param position
	 * @param userType --视频预览页对用户类型
	 */
	public static final void launch(Activity context, List<CameraInfo> cameraList, int position, String userType) {
		// The cast requires the given List to implement Serializable; initData reads the extras
		// back under the same keys.
		Intent intent = new Intent(context, VideoPlayActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("cameraList", (Serializable) cameraList);
		bundle.putInt("position", position);
		intent.putExtras(bundle);
		intent.putExtra("INTENT_VIDEO_USER_TYPE", userType);
		context.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views must be looked up before setListeners and initData use them.
		setContentView(R.layout.yzmm_activity_video_play);
		findViews();
		setListeners();
		initData();
	}

	public void findViews() {
		titleBar = (RelativeLayout) findViewById(R.id.layoutTitleBar);
		operateBar = (LinearLayout) findViewById(R.id.viewOperate);
		
		playView = (GLSurfaceView) findViewById(R.id.play_view);
		loadingBar = (ProgressBar) findViewById(R.id.bar_main_loading);
		noVideoText = (TextView) findViewById(R.id.textViewNoVideo);
		
		toolsBar = (LinearLayout) findViewById(R.id.videotools);
		photoButton = (ImageView) findViewById(R.id.video_photo);
		voiceButton = (ImageView) findViewById(R.id.video_voice);
		fullButton = (ImageView) findViewById(R.id.video_full);
		qualityText = (TextView) findViewById(R.id.video_quality);
	}

	public void setListeners() {
		bindBackButton();
		operateBar.setOnClickListener(this);
		voiceButton.setOnClickListener(this);
		photoButton.setOnClickListener(this);
		fullButton.setOnClickListener(this);
	}

	private void initData() {
		firstResume = true;
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			// The stored position must be a valid index into the list, and its element must be a
			// CameraInfo.
			cameraList = (List<Object>) bundle.getSerializable("cameraList");
			cameraPosition = bundle.getInt("position");
			cameraInfo = (CameraInfo) cameraList.get(cameraPosition);
			capabilities = cameraInfo.getCapblity();
			deviceId = cameraInfo.getDeviceId();
		}
		mediaChannel = ProcessMediaChannel.getInstance();
		try {
			// A missing native library is not fatal here; createMediaChannel hits the same error
			// later and restartChannel then posts MSG_NO_DEVICE.
			mediaChannel.initLib();
		} catch (UnsatisfiedLinkError e) {
			// 没有摄像头的本地库: restartChannel 显示无视频
		}
		
		//根据用户类型对menu菜单项加载
		userType = getIntent().getStringExtra("INTENT_VIDEO_USER_TYPE");
		// Only this exact user type gets the menu and a visible operate bar.
		if ("VIDEO_USER_TYPE_SCHOOLMASTER".equals(userType)) {
			menuItems = new String[]{"设置播放时间"};
			operateBar.setVisibility(View.VISIBLE);
		} else {
			menuItems = null;
			operateBar.setVisibility(View.GONE);
		}
		
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		renderer = new VideoRenderer(playView, dm, this);
		// GLSurfaceView needs the client version set before setRenderer, and setRenderMode only
		// works after it.
		playView.setEGLContextClientVersion(2);
		playView.setRenderer(renderer);
		playView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
		// Starts one render thread per transition of playing from false to true; outside the valid
		// times both flags are cleared, which ends the running render loop.
		mediaChannel.setOnGetVideoDataListener(new ProcessMediaChannel.OnGetVideoDataListener() {
			public void deal() {
				if (isInPlayTime()) {
					if (!playing && channelId != 0) {
						playing = true;
						FrameRenderThread thread = new FrameRenderThread();
						thread.start();
						sendMessage(MSG_HIDE_LOADING);
					}
				} else {
					timeAllowed = false;
					playing = false;
				}
			}
			public void audiodeal() {}
		});
		playView.getHolder().addCallback(new SurfaceHolder.Callback() {
			public void surfaceCreated(SurfaceHolder holder) {
				YzmmAppUtils.writeDebugLog("vdebug surfaceCreated");
			}
			public void surfaceChanged(SurfaceHolder holder, int format,
					int width, int height) {
				YzmmAppUtils.writeDebugLog("vdebug surfaceChanged");
			}
			public void surfaceDestroyed(SurfaceHolder holder) {
				YzmmAppUtils.writeDebugLog("vdebug surfaceDestroyed");
				surfaceDestroyed = true;
			}
		});
		playView.setOnTouchListener(touchListener);
		// With a single option, that option becomes the quality; the quality label is hidden in
		// both branches, and a qualityIndex other than 0 or 1 leaves its text unchanged.
		if (capabilities != null) {
			if (capabilities.length <= 1) {
				qualityIndex = capabilities[0];
				qualityText.setVisibility(View.GONE);
			} else
				qualityText.setVisibility(View.GONE);
			if (qualityIndex == 0) {
				qualityText.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.yzmm_circle_icon_story, 0, 0);
				qualityText.setText("清晰");
			} else if (qualityIndex == 1) {
				qualityText.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.yzmm_circle_icon_story, 0, 0);
				qualityText.setText("流畅");
			}
		}
		// The channel is opened last, after the data listener is registered, so the first frames
		// can start rendering.
		restartChannel();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		YzmmAppUtils.writeDebugLog("vdebug onConfigurationChanged");
		super.onConfigurationChanged(newConfig);
		// Stored before hideTools so that MSG_HIDE_TOOLS sees the new orientation and hides the
		// bars only outside portrait.
		orientation = newConfig.orientation;
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			hideTools();
		} else {
			titleBar.setVisibility(View.VISIBLE);
			toolsBar.setVisibility(View.VISIBLE);
			toolsBar.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
		}
	}

	public void onResume() {
		super.onResume();
		// Portrait is forced only once, and the renderer is told the same orientation so that it
		// lays frames out to match.
		if (firstResume) {
			firstResume = false;
			if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				renderer.setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		}
		// Checked on every resume, so returning outside the valid times shows the notice even if
		// no frame arrives.
		if(!isInPlayTime()) {
			sendNoticeMessage("视频已暂停,本时间段无权观看视频");
			loadingBar.setVisibility(View.GONE);
			noVideoText.setVisibility(View.VISIBLE);
		}
	}

	public void onStop() {
		super.onStop();
	}

	public void onDestroy() {
		// Sound is stopped first, since its decoder is attached to the channel that is closed
		// next.
		if (voiceOn) {
			decoder.stopThread();
			audioThread.stopPlayback();
			audioThread = null;
		}
		// The channel is closed on a separate thread; resetting channelId and playing stops the
		// video-data callback from starting a new render thread and ends the current loop.
		ChannelCloser closer = new ChannelCloser(mediaChannel, channelId);
		closer.start();
		channelId = 0;
		playing = false;
		// Zoom state lives in static fields of VideoRenderer, so it is reset here or it would
		// carry over to the next playback.
		VideoRenderer.resetZoom();
		renderer = null;
		super.onDestroy();
	}

	@Override
	public void dispatchMessage(int msgId, Object... args) {
		// MSG_VOICE_CHANGED and MSG_NOOP have no view changes; MSG_HIDE_TOOLS hides the bars only
		// outside portrait.
		if (msgId == MSG_HIDE_LOADING) {
			loadingBar.setVisibility(View.GONE);
			noVideoText.setVisibility(View.GONE);
		} else if (msgId == MSG_VOICE_CHANGED) {
		} else if (msgId == MSG_SHOW_TOOLS) {
			toolsBar.setVisibility(View.VISIBLE);
			toolsBar.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
		} else if (msgId == MSG_HIDE_TOOLS) {
			if (orientation != Configuration.ORIENTATION_PORTRAIT) {
				titleBar.setVisibility(View.GONE);
				toolsBar.setVisibility(View.GONE);
			}
		} else if (msgId == MSG_VIDEO_FAIL) {
			this.sendNoticeMessage("error_video_fail");
		} else if (msgId == MSG_NO_PERMISSION) {
			this.sendNoticeMessage("视频已暂停,本时间段无权观看视频");
			loadingBar.setVisibility(View.GONE);
			noVideoText.setVisibility(View.VISIBLE);
		} else if (msgId == MSG_NOOP) {
		} else if (msgId == MSG_NO_DEVICE) {
			loadingBar.setVisibility(View.GONE);
			noVideoText.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 根据视频预览页对用户属性显示menu菜单对选项
	 * @param items
	 */
	private void showMenu(String[] items) {
		if(items == null || items.length == 0) {
			return;
		}
		new ListDialog(this, items, null, new ListDialog.ItemClickListener() {
			@Override
			public void onItemClick(int index) {
				if (index == 0) {
					openTimeSettings();
				}
			}
		}).show();
	}
	/** 打开页面视频播放时间段设置 */
	private void openTimeSettings() {
		Intent intent = new Intent(this, VideoPlayTimeActivity.class);
		intent.putExtra("INTENT_FLAG_VIDEO_CARMERA", cameraInfo);
		startActivity(intent);
	}

	/**
	 * Dispatches by view identity, so only views given this listener can reach these branches.
	 */
	public void onClick(View view) {
		if (view == photoButton) {
			clickPhotoEvent(view);
		} else if (view == voiceButton) {
			click_voice(view);
		} else if (view == fullButton) {
			click_full(view);
		} else if (view == qualityText) {
			click_quality(view);
		} else if (view == operateBar) {
			if(menuItems != null && menuItems.length > 0) {
				showMenu(menuItems);
			}
		}
	}
	
	@Override
	public boolean onResponse(BaseResp resp) {
		return false;
	}

	public void clickPhotoEvent(final View view) {
		// The flag is reset after both a successful and a failed save, so only a throw on the way
		// leaves snapshots blocked.
		if (isChickCover) {
			if (playing) {
				isChickCover = false;
				// Takes the oldest queued frame out of the shared queue, so the renderer never
				// draws that frame.
				ProcessMediaChannel.FrameBean frame = (ProcessMediaChannel.FrameBean) mediaChannel.getDataQueue().remove(0);
				Bitmap bitmap = Bitmap.createBitmap(frame.width, frame.height, Bitmap.Config.RGB_565);
				// RGB565 uses two bytes per pixel, so a 640x480 frame needs 614400 bytes.
				byte[] rgb = new byte[frame.width * frame.height * 2];
				mediaChannel.cvt420pToRGB565(frame.width, frame.height, frame.pix, rgb);
				buf = ByteBuffer.wrap(rgb);
				bitmap.copyPixelsFromBuffer(buf);
				String dir = BitmapSaver.getSnapshotDir();
				// The name joins the device source id, the current time and a fixed suffix, so
				// snapshots taken in different seconds get distinct names.
				String fname = cameraInfo.getDeviceSrcId() + DateUtils.formatNow("yyyy-MM-dd_HH-mm-ss") + "_SNAPSHOT.JPG";
				if(BitmapSaver.saveBitmap(this, dir, fname, bitmap)) {
					sendNoticeMessage("图片已保存至" + dir + fname);
					isChickCover = true;
				} else {
					sendNoticeMessage("图片保存失败,请检查下您的SD卡");
					isChickCover = true;
				}
			} else {
				sendNoticeMessage("抱歉，当前无法使用此功能");
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// In landscape, Back first returns to portrait and only finishes when already in portrait;
		// the event is still passed to super.onKeyDown afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				renderer.setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				fullButton.setImageResource(R.drawable.yzmm_icon_video_fullscreen);
			} else {
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	public void click_voice(View view) {
		// Sound starts only if no audio thread exists; initTrack must run before start because run
		// skips everything when the track is null.
		if (!voiceOn) {
			if (audioThread == null) {
				audioThread = new AudioPlayThread();
				audioThread.initTrack();
				audioThread.start();
				voiceOn = true;
				sendMessage(MSG_VOICE_CHANGED);
			}
		} else {
			// The decoder is stopped before the audio loop is told to end, and the thread
			// reference is dropped so that the next click creates a new one.
			decoder.stopThread();
			voiceOn = false;
			audioThread.stopPlayback();
			audioThread = null;
			sendMessage(MSG_VOICE_CHANGED);
		}
	}

	public void click_full(View view) {
		// Unspecified and portrait both switch to landscape and hide the title bar; landscape
		// switches back to portrait; any other requested orientation is left unchanged.
		if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			renderer.setOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			fullButton.setImageResource(R.drawable.yzmm_icon_video_fullscreenclose);
			titleBar.setVisibility(View.GONE);
		} else if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			renderer.setOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			fullButton.setImageResource(R.drawable.yzmm_icon_video_fullscreenclose);
			titleBar.setVisibility(View.GONE);
		} else if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			renderer.setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			fullButton.setImageResource(R.drawable.yzmm_icon_video_fullscreen);
			titleBar.setVisibility(View.VISIBLE);
		}
	}

	public void click_quality(View view) {
		if (capabilities.length <= 1)
			return;
		if (qualityBusy)
			return;
		qualityBusy = true;
		loadingBar.setVisibility(View.VISIBLE);
		// Toggles between 0 and 1; the current channel is closed here, and restartChannel then
		// opens a new one with the new qualityIndex.
		if (qualityIndex == 1) {
			qualityIndex = 0;
			qualityText.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.yzmm_circle_icon_story, 0, 0);
			qualityText.setText("清晰");
		} else if (qualityIndex == 0) {
			qualityIndex = 1;
			qualityText.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.yzmm_circle_icon_story, 0, 0);
			qualityText.setText("流畅");
		}
		mediaChannel.disconnectMediaChannel(channelId);
		mediaChannel.distoryMediaChannel(channelId);
		restartChannel();
	}

	
	private View.OnTouchListener touchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// 只消费按下与移动事件
			boolean handled = false;
			if (playing) {
				// Masking the action lets second-finger down and up events reach the pointer
				// cases.
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
				
                case MotionEvent.ACTION_DOWN:
					touchMode = 1;
					touchStart.set(event.getX(), event.getY());
					// A scale of 0.5 or less counts as not zoomed, so dragging pans the picture
					// only when it is zoomed in.
					if (VideoRenderer.zoomScale <= 0.5f) {
			    		zoomed = false;
			    		VideoRenderer.zoomEnabled = false;
					} else {
			    		zoomed = true;
			    		VideoRenderer.zoomEnabled = true;
			    		VideoRenderer.zoomLocked = true;
					}
					touchX=event.getX();
					handled = true;
					break;
				case MotionEvent.ACTION_MOVE:
					if (zoomed) {
						if (touchMode == 1) {
							moved = true;
							VideoRenderer.zoomEnabled = true;
							// Offsets are the total movement since ACTION_DOWN, not the movement
							// since the previous event.
							VideoRenderer.offsetX = event.getX() - touchStart.x;
							VideoRenderer.offsetY = event.getY() - touchStart.y;
							
						}  else if (touchMode == 2) {
							VideoRenderer.zoomEnabled = false;
							VideoRenderer.zooming = true;
							float distance = getFingerDistance(event);
							// Spreads of 10px or less are ignored so that a tiny distance cannot
							// produce a huge scale.
							if (distance > 10f) {
								VideoRenderer.zoomScale = distance / baseZoomDistance;
							}
						}
					} else {
						if (touchMode == 1 && getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
						}
					}
					handled = true;
					break;
				case MotionEvent.ACTION_UP:
					VideoRenderer.touchReleased = true;
					YzmmAppUtils.writeDebugLog("vdebug mIsMoved:" + moved);
					YzmmAppUtils.writeDebugLog("vdebug zoomFlag:" + zoomed);
					// A tap that neither moved nor zoomed toggles the tools bar; it is shown only
					// when the scale is exactly 0.5.
					if (!moved && !zoomed) {
						if (toolsBar.getVisibility() == View.VISIBLE)
							hideTools();
						else if (VideoRenderer.zoomScale == 0.5f) {
							showTools();
						}
					}
					moved = false;
					break;
				case MotionEvent.ACTION_POINTER_DOWN:
					baseZoomDistance = getFingerDistance(event);
					// Pinch mode starts only when the two fingers are more than 10px apart, which
					// also keeps baseZoomDistance from being a tiny divisor.
					if (baseZoomDistance > 10f) {
						touchMode = 2;
						zoomed = true;
					}
					break;
				case MotionEvent.ACTION_POINTER_UP:
					// Lifting a second finger ends zooming, so the next drag starts unzoomed until
					// a new ACTION_DOWN checks the scale again.
					VideoRenderer.zoomEnabled = false;
					zoomed = false;
					touchMode = 0;
					break;
				}
			}
			return handled;
		}
	};

	private float getFingerDistance(MotionEvent event) {
		// Needs at least two pointers in the event; fingers 30px apart horizontally and 40px
		// vertically give 50.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt((x * x) + (y * y));
	}
	
	private boolean isInPlayTime() {
		// "HH" is the 24-hour hour in the default time zone, so 9:05 pm becomes "21:05".
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		String time = sdf.format(System.currentTimeMillis());
		ArrayList<String> timelist = cameraInfo.getValidtimes();
		// Only the first entry is checked for "all". Any other list goes to DateUtils.isInRange
		// against the current "HH:mm" time. An empty list throws.
		if (timelist.get(0).equals("all")) {
			return true;
		} else {
			return DateUtils.isInRange(time, timelist);
		}
	}

	private void showTools() {
		// View changes are only requested here; dispatchMessage applies them.
		sendMessage(MSG_SHOW_TOOLS);
	}

	private void hideTools() {
		sendMessage(MSG_HIDE_TOOLS);
	}

	private void restartChannel() {
		// Runs off the calling thread because the channel calls are native; any previous channel
		// is closed first so that only one id is ever held.
		Thread thread = new Thread() {
			public void run() {
				if (channelId != 0) {
					mediaChannel.disconnectMediaChannel(channelId);
					mediaChannel.distoryMediaChannel(channelId);
					channelId = 0;
				}
				try {
					channelId = mediaChannel.createMediaChannel(mediaChannel, cameraInfo.getDeviceId(), deviceId, cameraInfo.getDeviceIP(), Integer.parseInt(cameraInfo.getDevicePort()), qualityIndex);
				} catch (UnsatisfiedLinkError e) {
					// Shows the no-video text instead of a loading spinner when the native library
					// is missing.
					sendMessage(MSG_NO_DEVICE);
					return;
				}
				// The connect result is not acted on; rendering starts only when the video-data
				// callback fires.
				if (channelId != 0) {
					int result = mediaChannel.connectMediaChannel(channelId);
					if (result == 0) {
					}
				}
			}
		};
		thread.start();
	}

	/**
	 * Plays the channel's audio: initTrack builds the track, run creates the Decoder, registers it
	 * with the channel and writes decoded PCM until stopPlayback clears running.
	 */
	class AudioPlayThread extends Thread {
		protected AudioTrack track;
		protected int bufferSize;
		protected boolean running;

		public void initTrack() {
			try {
				running = true;
				// 8 kHz mono 16-bit PCM; the track buffer is twice the platform minimum, and if
				// creation fails track stays null, so run does nothing.
				bufferSize = AudioTrack.getMinBufferSize(8000, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);
				track = new AudioTrack(AudioManager.STREAM_MUSIC, 8000, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize * 2, AudioTrack.MODE_STREAM);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		public void stopPlayback() {
			running = false;
			try {
				// Gives the loop about 100ms to see running as false; the thread is not joined, so
				// the track may still be releasing when this returns.
				Thread.sleep(100);
			} catch (Exception ex) {
				Log.d("sleep exceptions…\n", "");
			}
		}

		public void run() {
			if (track != null) {
				try {
					android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
				} catch (Exception e) {
				}
				decoder = new Decoder();
				mediaChannel.setDecoder(decoder);
				decoder.startThread();
				track.play();
				Long waittime = System.currentTimeMillis();
				boolean flag = true;
				// Polls the decoder without sleeping; data is written only while voiceOn stays
				// true.
				while (running) {
					if (voiceOn)
						if (decoder.isGetData()) {
							byte[] audiorcv = decoder.getData().clone();
							track.write(audiorcv, 0, audiorcv.length);
							flag = false;
						} else {
							// 3秒内从未收到音频数据则关闭语音
							Long endtime = System.currentTimeMillis();
							Long waitt = endtime - waittime;
							// flag stays true until the first write, so only a start with no audio
							// at all for over 3000ms turns sound off; for example, nothing by
							// 3001ms after play stops the decoder and posts MSG_VIDEO_FAIL, while
							// later gaps never do.
							if (waitt > 3000 && flag) {
								decoder.stopThread();
								voiceOn = false;
								audioThread.stopPlayback();
								audioThread = null;
								sendMessage(MSG_VIDEO_FAIL);
							}
						}
				}
				// The track is stopped and released on this thread once running is false.
				track.stop();
				track.release();
				track = null;
			}
		}
	}

	class FrameRenderThread extends Thread {
		int width = 0;
		int height = 0;
		SurfaceHolder holder;
		
		FrameRenderThread() {
			super();
			holder = playView.getHolder();
		}
		
		@Override
		public void run() {
			// Ends when the activity finishes or playing is cleared by onDestroy or the time
			// check.
			while (!isFinishing() && playing) {
				Vector<ProcessMediaChannel.FrameBean> dataQueue = mediaChannel.getDataQueue();
				// A frame is taken only when more than two are queued, which keeps a small
				// backlog; otherwise the thread waits 60ms and checks again.
				if (dataQueue.size() > 2) {
					ProcessMediaChannel.FrameBean frame = dataQueue.remove(0);
					// Setup is redone on the first frame, on any size change and after the surface
					// was recreated; a zero dimension ends the thread.
					if (width != frame.width || height != frame.height || surfaceDestroyed) {
						width = frame.width;
						height = frame.height;
						if (width == 0 || height == 0) {
							return;
						}
						// A new frame size marks the end of a quality switch, so the switch may be
						// used again.
						qualityBusy = false;
						sendMessage(MSG_HIDE_LOADING);
						Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
						// Two bytes per pixel, so a 1280x720 frame fills 1843200 bytes.
						rgbData = new byte[width * height * 2];
						mediaChannel.cvt420pToRGB565(width, height, frame.pix, rgbData);
						buf = ByteBuffer.wrap(rgbData);
						bitmap.copyPixelsFromBuffer(buf);
						saveCover(bitmap);
						renderer.setFrameSize(frame.width, frame.height);
					}
					surfaceDestroyed = false;
					playing = true;
					// Every frame taken from the queue is passed to the renderer as raw planar
					// data; the RGB conversion above is only for the cover image.
					renderer.updateFrame(frame.pix, frame.width, frame.height);
				} else {
					SystemClock.sleep(60);
				}
				// Checked after each iteration; the loop stops once playing is cleared, so this
				// notice is posted at most a few times.
				if (!timeAllowed) {
					sendMessage(MSG_NO_PERMISSION);
				}
			}
		}
	}


	private void saveCover(Bitmap bitmap) {
		if (bitmap != null) {
			// Each device gets one cover file named after it, and it is written again every time
			// the render thread redoes its setup.
			String imgName = cameraInfo.getDeviceName() + ".jpg";
			BitmapSaver.saveImage(BitmapSaver.getDefaultDir(), imgName , bitmap);
		}
	}
}
