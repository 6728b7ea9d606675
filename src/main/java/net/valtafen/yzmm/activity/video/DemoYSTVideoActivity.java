/*
 * Plays a live camera stream chosen from a list passed in the intent, with optional audio, a
 * full-screen toggle, a two-level quality toggle, pinch zoom and pan, and swipes to move between
 * cameras. initPlayer reads the camera, sets up the GL renderer and the frame listener, then calls
 * connectChannel, which creates and connects a media channel on a worker thread. When the first
 * frame callback sees a non-zero channelId, it starts FrameRenderThread, which drains the
 * channel's frame queue into the renderer. The UI, worker, render and audio threads share plain
 * fields such as channelId, playing, voiceOn and decoder, and other threads change the UI through
 * sendMessage, handled in dispatchMessage. Playback only runs inside the camera's allowed time
 * ranges.
 */
package net.valtafen.yzmm.activity.video;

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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellelix.yst.process.Decoder;
import com.wellelix.yst.process.ProcessMediaChannel;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.vo.CameraInfo;
import net.valtafen.yzmm.util.YzmmAppUtils;
import net.valtafen.yzmm.util.BitmapSaver;
import net.valtafen.yzmm.util.ChannelCloser;
import net.valtafen.yzmm.util.DateUtils;
import net.valtafen.yzmm.util.VideoRenderer;

public class DemoYSTVideoActivity extends BaseActivity{

    /**
     * Each message id takes the next value of defaultValue in declaration order, so all seven ids
     * differ from one another.
     */
    private static final int MSG_HIDE_LOADING = defaultValue++;
    private static final int MSG_VOICE_TOGGLED = defaultValue++;
    private static final int MSG_SHOW_CONTROLS = defaultValue++;
    private static final int MSG_HIDE_CONTROLS  = defaultValue++;
    private static final int MSG_VIDEO_FAILED = defaultValue++;
    private static final int MSG_NO_PERMISSION = defaultValue++;
    private static final int MSG_EMPTY = defaultValue++;

    /**
     * Non-null only while audio playback is running; every stop path calls stopPlayback and then
     * sets it back to null.
     */
    protected AudioPlayThread audioThread;

    private LinearLayout toolBar;
    private TextView photoButton;
    private TextView voiceButton;

    private TextView fullButton;
    private TextView qualityButton;
    /**
     * Zero means no channel exists; it is set by the connectChannel worker thread and read by the
     * frame callback, quality switching and onDestroy.
     */
    private int channelId = 0;
    /**
     * Holds a Configuration orientation value, updated in onConfigurationChanged.
     */
    private int orientation = Configuration.ORIENTATION_PORTRAIT;
    /**
     * Either 0 or 1, matching the values held in capabilities; it picks the button label and is
     * passed to createMediaChannel.
     */
    private int quality = 0;
    private int[] capabilities;
    private int position = 0;
    private boolean voiceOn = false;
    /**
     * Turned on by the frame callback once a channel delivers data; while it is true
     * FrameRenderThread keeps looping and touches are handled.
     */
    private boolean playing = false;
    /**
     * Cleared by the frame callback when the current time falls outside the camera's allowed
     * ranges; FrameRenderThread then posts MSG_NO_PERMISSION.
     */
    private boolean playAllowed = true;
    /**
     * Set when the GL surface is destroyed, so the next frame rebuilds the frame size even if its
     * dimensions did not change.
     */
    private boolean surfaceReset = false;
    /**
     * Blocks repeat quality clicks until FrameRenderThread sees a frame whose size differs from
     * the last one, or a surface reset.
     */
    private boolean qualitySwitching = false;
    /**
     * True while a touch pans or pinches the zoomed picture rather than acting as a tap or swipe.
     */
    private boolean touching = false;
    private boolean dragged = false;
    private boolean enabled = true;

    private CameraInfo cameraInfo;
    private RelativeLayout headLayout;
    private TextView titleView;
    private GLSurfaceView playView;

    private ProcessMediaChannel mediaChannel;
    private Decoder decoder;
    private ProgressBar loadingBar;

    private VideoRenderer renderer;

    private String deviceId;
    private Buffer pixelBuffer = null;
    private byte[] rgbBytes;

    protected List<Object> cameraList = new ArrayList<Object>();
    /**
     * Finger spacing recorded when a second pointer goes down; pinch zoom divides the current
     * spacing by it.
     */
    private float pinchBaseDistance = 1F;
    PointF touchDown = new PointF();
    /**
     * 0 means no gesture, 1 a one-finger drag or swipe, and 2 a two-finger pinch.
     */
    private int touchMode = 0;
    float touchStartX = 0F;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.yzmm_activity_video_demo);
        // Views must be looked up before initPlayer, because initPlayer uses playView and
        // qualityButton.
        initViews();
        initState();
        initPlayer();
    }
    public void initState() {
    }
    public void initViews() {
        headLayout = (RelativeLayout) findViewById(R.id.main_xiaoxi_head);
        titleView = (TextView) findViewById(R.id.tv_head);
        playView = (GLSurfaceView) findViewById(R.id.play_view);
        loadingBar = (ProgressBar) findViewById(R.id.bar_main_loading);
        toolBar = (LinearLayout) findViewById(R.id.videotools);
        photoButton= (TextView) findViewById(R.id.video_photo);
        voiceButton = (TextView) findViewById(R.id.video_voice);
        fullButton = (TextView) findViewById(R.id.video_full);
        qualityButton = (TextView) findViewById(R.id.video_quality);
    }
    private void initPlayer() {
        // Without extras, cameraList stays empty and cameraInfo stays null, and the later steps
        // rely on cameraInfo.
        Bundle bundle = getIntent().getExtras();
        if (bundle!=null) {
            cameraList = (List<Object>) bundle.getSerializable("cameraList");
            position = bundle.getInt("position");
            // position indexes the serialized list and is also the starting point for swipe
            // navigation.
            cameraInfo = (CameraInfo) cameraList.get(position);
            capabilities = cameraInfo.getCapblity();
            deviceId = cameraInfo.getDeviceId();

        }
        mediaChannel = ProcessMediaChannel.getInstance();
        //initializing the media library
        try {
            // UnsatisfiedLinkError is an Error, not an Exception, so it has to be caught by name
            // here.
            mediaChannel.initLib();
        } catch (UnsatisfiedLinkError e) {
            // no camera library (not on the device): connectChannel reports the failure
        }

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        //creating renderer
        renderer = new VideoRenderer(playView, displayMetrics,this);

        playView.setEGLContextClientVersion(2);
        playView.setRenderer(renderer);
        // Frames are drawn only when the renderer is asked to redraw, not on a continuous loop.
        playView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        // 设置获取到帧的监听器
        mediaChannel.setOnGetVideoDataListener(new ProcessMediaChannel.OnGetVideoDataListener() {

            @Override
            public void deal() {
                // Runs on each frame callback; the render thread starts only once, on the first
                // callback after a channel id exists and while playing is still false.
                if (isWithinPlayTime()) {
                    YzmmAppUtils.writeDebugLog("bpascal keepplay isPlaying:" + playing + ",newChannelId:" + channelId);
                    // Setting playing before starting the thread keeps later callbacks from
                    // starting a second FrameRenderThread.
                    if ((playing == false) && (channelId != 0)) {
                        YzmmAppUtils.writeDebugLog("bpascal isPlaying && newChannelId in");
                        playing = true;
                        new FrameRenderThread().start();
                        sendMessage(MSG_HIDE_LOADING);
                    }

                } else {
                    // Outside the allowed time, both flags are cleared, which ends the
                    // FrameRenderThread loop on its next check.
                    playAllowed = false;
                    playing = false;
                }

            }

            @Override
            public void audiodeal() {
            }
        });

        playView.getHolder().addCallback(new SurfaceHolder.Callback(){
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                YzmmAppUtils.writeDebugLog("bpascal surfaceCreated");
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format,
                                       int width, int height) {
                YzmmAppUtils.writeDebugLog("bpascal surfaceChanged");
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                YzmmAppUtils.writeDebugLog("bpascal surfaceDestroyed");
                // This flag makes FrameRenderThread set the frame size again on the recreated
                // surface.
                surfaceReset = true;
            }
        });

        playView.setOnTouchListener(touchListener);
        if (capabilities != null) {
            // With one capability, that capability becomes the fixed quality and the toggle is
            // hidden; with two or more, quality keeps its default of 0.
            if (capabilities.length <= 1) {
                //only one quality option
                quality = capabilities[0];
                qualityButton.setVisibility(View.GONE);
            } else {
                qualityButton.setVisibility(View.VISIBLE);
            }
            // Only the values 0 and 1 get a label; any other value leaves the button as it is.
            if (quality == 0) {
                qualityButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.yzmm_circle_icon_story, 0, 0);
                qualityButton.setText("清晰");
            } else if (quality == 1) {
                qualityButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.yzmm_circle_icon_story, 0, 0);
                qualityButton.setText("流畅");
            }
        }
        connectChannel();

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        orientation = newConfig.orientation;
        // Landscape shows the controls for a while, but portrait keeps the header and toolbar
        // visible at full width.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            showControlsTemporarily();
        } else {
            headLayout.setVisibility(LinearLayout.VISIBLE);
            toolBar.setVisibility(LinearLayout.VISIBLE);
            voiceButton.setCompoundDrawablesWithIntrinsicBounds(0, voiceOn ? R.drawable.yzmm_circle_icon_story : R.drawable.yzmm_circle_icon_story, 0, 0);
            ViewGroup.LayoutParams layoutParams = toolBar.getLayoutParams();
            layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // On each resume, a request for any orientation other than portrait is reset to portrait,
        // and the renderer is told so it can match its layout.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            renderer.setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Warns on resume when the current time is outside the allowed ranges.
        if(!isWithinPlayTime()){
            sendNoticeMessage("视频已暂停,本时间段无权观看视频");
        }
    }
    @Override
    public void onStop() {
        super.onStop();
    }
    @Override
    public void onDestroy() {
        YzmmAppUtils.writeDebugLog("bpascal onDestroy");
        // Audio is stopped before the channel closes, so the decoder thread is halted first.
        if(voiceOn==true){
            decoder.stopThread();
            audioThread.stopPlayback();
            audioThread = null;
        }
        // The channel is closed on its own thread using the current id; channelId is then zeroed,
        // and clearing playing ends the FrameRenderThread loop.
        new ChannelCloser(mediaChannel, channelId).start();
        channelId =0;
        playing = false;
        // The zoom state lives in static VideoRenderer fields, so it is reset here or the next
        // screen would inherit the zoom and offset.
        VideoRenderer.resetZoom();
        renderer = null;
        YzmmAppUtils.writeDebugLog("bpascal MyGLRenderer.Refreshvar");
        super.onDestroy();
    }
    @Override
    public void dispatchMessage(int message, Object... args) {
        if(message == MSG_HIDE_LOADING){
            loadingBar.setVisibility(ProgressBar.GONE);
        }else if(message == MSG_VOICE_TOGGLED){
            voiceButton.setCompoundDrawablesWithIntrinsicBounds(0, voiceOn ? R.drawable.yzmm_circle_icon_story : R.drawable.yzmm_circle_icon_story, 0, 0);
        }else if(message == MSG_SHOW_CONTROLS){
            toolBar.setVisibility(LinearLayout.VISIBLE);
            voiceButton.setCompoundDrawablesWithIntrinsicBounds(0, voiceOn ? R.drawable.yzmm_circle_icon_story : R.drawable.yzmm_circle_icon_story, 0, 0);
            ViewGroup.LayoutParams layoutParams = toolBar.getLayoutParams();
            layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        }else if(message == MSG_HIDE_CONTROLS){
            // orientation holds a Configuration value, while this compares against ActivityInfo's
            // portrait constant; both equal 1, so controls hide only when the screen is not
            // portrait.
            if (orientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                headLayout.setVisibility(LinearLayout.GONE);
                toolBar.setVisibility(LinearLayout.GONE);
            }
        }else if(message == MSG_VIDEO_FAILED){
            // Besides the notice, the voice button shows a different icon when the channel or
            // audio fails.
            voiceButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.yzmm_circle_icon_topic, 0, 0);
            sendNoticeMessage("error_video_fail");
        }else if(message == MSG_NO_PERMISSION){
            sendNoticeMessage("视频已暂停,本时间段无权观看视频");
        }else if(message == MSG_EMPTY){

        }
    }

    @Override
    public void onClick(View view) {
        if(view == photoButton){

        }else if(view == voiceButton){
            click_voice(view);
        }else if(view == fullButton){
            click_full(view);
        }else if(view == qualityButton){
            click_quality(view);
        }
    }

    @Override
    public boolean onResponse(BaseResp response) {
        return false;
    }

    public void click_fanhui(View view){
        finish();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event of a key press finishes the activity, and the event is still
        // passed to the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            YzmmAppUtils.writeDebugLog("bpascal on KEYCODE_BACK");
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
/*
handle the event of "click voice button"
*/
    public void click_voice(View view) {
        // A thread is created only when none exists, so a second click while one is still set does
        // nothing.
        if (voiceOn == false) {
            if (audioThread == null) {
                audioThread = new AudioPlayThread();
                audioThread.initAudioTrack();
                audioThread.start();
                voiceOn = true;
                sendMessage(MSG_VOICE_TOGGLED);
            }
        } else {
            // Order matters: the decoder is stopped first, then voiceOn is cleared so the run loop
            // stops writing, then stopPlayback ends the loop.
            decoder.stopThread();
            voiceOn = false;
            audioThread.stopPlayback();
            audioThread = null;
            sendMessage(MSG_VOICE_TOGGLED);
        }
    }
    /**
     * Plays decoded audio through an AudioTrack on its own thread; initAudioTrack must be called
     * before start, or run finds no track and exits at once.
     */
    class AudioPlayThread extends Thread {

        protected AudioTrack audioTrack;
        protected int bufferSize;
        protected boolean running;

        public void initAudioTrack() {
            try {
                running = true;
                // The minimum buffer is computed for 8000 Hz mono 16-bit PCM, and the track gets
                // twice that size.
                bufferSize = AudioTrack.getMinBufferSize(8000, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);
                audioTrack = new AudioTrack(
                        AudioManager.STREAM_MUSIC, 8000, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT, 2 * bufferSize, AudioTrack.MODE_STREAM);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Clears the loop flag, then blocks the caller for 100 ms to give the run loop time to see
         * the change and release the track.
         */
        public void stopPlayback() {
            running = false;
            try {
                Thread.sleep(100);
            } catch (Exception e) {
                Log.d("sleep exceptions…\n", "");
            }
        }

        public void run() {
            if (audioTrack != null) {
                try {
                    // Asks for audio-level thread priority; a failure here is ignored and playback
                    // goes on.
                    android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
                } catch (Exception e) {

                }
                // Stays true until the first chunk of audio is written, which arms the 3-second
                // timeout below.
                boolean playException = true;
                // A new Decoder is created on each start and handed to the media channel; the UI
                // thread later stops it through the shared decoder field.
                decoder = new Decoder();
                mediaChannel.setDecoder(decoder);
                decoder.startThread();
                audioTrack.play();
                // Recorded once, so the timeout counts from the start of playback, not from the
                // last chunk received.
                Long lastDataTime = System.currentTimeMillis();
                while (running) {
                    if (voiceOn == true) {
                        if (decoder.isGetData() == true) {
                            // The chunk is copied before it is written, so the decoder can reuse
                            // its buffer while the track plays.
                            byte[] audioData = decoder.getData().clone();
                            audioTrack.write(audioData, 0, audioData.length);
                            playException = false;
                        } else if ((System.currentTimeMillis() - lastDataTime) > 3000 && playException) {
                            // no audio data within 3 seconds of starting
                            decoder.stopThread();
                            // The same teardown as turning voice off, run from this thread;
                            // stopPlayback clears running, so the loop exits and the track is
                            // released.
                            voiceOn = false;
                            audioThread.stopPlayback();
                            audioThread = null;
                            sendMessage(MSG_VIDEO_FAILED);
                        }
                    }
                }
                // Reached only after running is cleared; the track is stopped and released every
                // time, so the next AudioPlayThread builds a new one.
                audioTrack.stop();
                audioTrack.release();
                audioTrack = null;
            }
        }
    };
    public void click_full(View view){
        // Unspecified and portrait requests both switch to landscape and hide the header, while
        // landscape switches back to portrait; any other requested value changes nothing.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            renderer.setOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            fullButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.yzmm_circle_icon_story, 0, 0);
            fullButton.setText("竖屏");
            headLayout.setVisibility(LinearLayout.GONE);
        } else if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            renderer.setOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            fullButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.yzmm_circle_icon_story, 0, 0);
            fullButton.setText("竖屏");
            headLayout.setVisibility(LinearLayout.GONE);
        } else if(getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            renderer.setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            fullButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.yzmm_circle_icon_story, 0, 0);
            fullButton.setText("全屏");
            headLayout.setVisibility(LinearLayout.VISIBLE);
        }
    }
    public void click_quality(View view){
        YzmmAppUtils.writeDebugLog("bpascal click_quality newChannelId:"+channelId);
        // With one capability, or while a switch is pending, the click is ignored.
        if (capabilities.length > 1 && !qualitySwitching) {//do something when more than 1 quality options and need to switch
            qualitySwitching = true;
            loadingBar.setVisibility(ProgressBar.VISIBLE);
            // Quality toggles between 1 and 0, and the label changes with it.
            if (quality == 1) {
                quality = 0;
                qualityButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.yzmm_circle_icon_story, 0, 0);
                qualityButton.setText("清晰");
            } else if (quality == 0) {
                quality = 1;
                qualityButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.yzmm_circle_icon_story, 0, 0);
                qualityButton.setText("流畅");
            }
            // The current channel is torn down here on the UI thread, and then connectChannel
            // builds a new one with the new quality on its worker thread.
            mediaChannel.disconnectMediaChannel(channelId);
            mediaChannel.distoryMediaChannel(channelId);


            connectChannel();
        }
    }
    /**
     * Straight-line distance between the first two pointers; for pointers at (100,100) and
     * (130,140) it is 50.
     */
    private float pinchDistance(MotionEvent event){
        float x = (float) (event.getX(0) - event.getX(1));
        float y = (float) (event.getY(0) - event.getY(1));
        return (float) Math.sqrt(x * x + y * y);
    }
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Until frames are playing, touches are not consumed.
            if (playing != true) {
                return false;
            }
            boolean result = true;
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    touchMode = 1;
                    touchDown.set(event.getX(), event.getY());
                    // A scale of 0.5 or less counts as not zoomed, so the drag becomes a swipe
                    // candidate; above that, it pans the zoomed picture.
                    if (VideoRenderer.zoomScale <= 0.5F) {
                        touching = false;
                        VideoRenderer.zoomEnabled = false;
                    } else {
                        touching = true;
                        VideoRenderer.zoomEnabled = true;
                        VideoRenderer.zoomLocked = true;
                    }
                    touchStartX = event.getX();
                    break;
                case MotionEvent.ACTION_UP:
                    VideoRenderer.touchReleased = true;
                    // A tap is an up with no drag and no pan or pinch: it hides visible controls,
                    // and otherwise shows them only when the scale is exactly 0.5.
                    if ((dragged == false) && (touching == false)) {
                        if (toolBar.getVisibility() == LinearLayout.VISIBLE) {
                            hideControls();
                        } else {
                            if (VideoRenderer.zoomScale == 0.5F) {
                                showControlsTemporarily();
                            }
                        }
                    }
                    dragged = false;
                    result = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (touching) {
                        if (touchMode == 1) {
                            dragged = true;
                            VideoRenderer.zoomEnabled = true;
                            // Pan offsets are measured from the down point, not from the previous
                            // move; for example, a down at (200,300) and a move to (260,280) gives
                            // offsets 60 and -20.
                            VideoRenderer.offsetX = event.getX() - touchDown.x;
                            VideoRenderer.offsetY = event.getY() - touchDown.y;
                        } else if (touchMode == 2) {
                            VideoRenderer.zoomEnabled = false;
                            VideoRenderer.zooming = true;
                            float newDistance = pinchDistance(event);
                            // Spacing at or below 10 px is ignored, which avoids extreme ratios; a
                            // base of 100 and a current spacing of 150 give a zoomScale of 1.5.
                            if (newDistance > 10F) {
                                VideoRenderer.zoomScale = newDistance / pinchBaseDistance;
                            }
                        }
                    } else if (touchMode == 1) {
                        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) { //not landscape
                            // A horizontal swipe of at least 50 px moves the position by one,
                            // stopping at the ends of the list, and connects to that camera. It
                            // fires once per touch.
                            if (touchStartX - event.getX() >= 50) {
                                // touchMode is reset before switching, so further moves in the
                                // same touch do not switch again.
                                touchMode = 0;
                                if (position < cameraList.size() - 1) {
                                    position= position + 1;
                                    switchCamera();
                                } else {
                                    sendNoticeMessage("已经是最后一个视频！");
                                }
                            } else if (touchStartX - event.getX() <= -50) {
                                touchMode = 0;
                                if (position > 0) {
                                    position = position - 1;
                                    switchCamera();
                                } else {
                                    sendNoticeMessage("已经是第一个视频！");
                                }
                            }
                        }
                    }
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    // Two fingers count as a pinch only when they start more than 10 px apart.
                    pinchBaseDistance = pinchDistance(event);
                    if (pinchBaseDistance > 10F) {
                        touchMode = 2;
                        touching = true;
                    }
                    result = false;
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    // Lifting either finger ends the pinch, and touchMode 0 keeps later moves of
                    // the remaining finger from panning or swiping.
                    VideoRenderer.zoomEnabled = false;
                    touching = false;
                    touchMode = 0;
                    result = false;
                    break;
                default:
                    result = false;
                    break;
            }
            return result;
        }
    };
    private void switchCamera() {
        // playing is left as it is, so a running FrameRenderThread keeps reading the queue once
        // the new channel fills it.
        cameraInfo = (CameraInfo) cameraList.get(position);
        deviceId = cameraInfo.getDeviceId();
        connectChannel();
    }
    private boolean isWithinPlayTime() {
        // 获取当前监控的时间段
        SimpleDateFormat df = new SimpleDateFormat("HH:mm");//设置日期格式
        String currentTime = df.format(System.currentTimeMillis());

        ArrayList<String> validtimes = cameraInfo.getValidtimes();
        // A first entry of "all" means no restriction; otherwise the whole list is handed to
        // DateUtils.isInRange, so validtimes must not be empty.
        if (validtimes.get(0).equals("all")) {
            return true;
        } else {
            return DateUtils.isInRange(currentTime, validtimes);
        }
    }

    private void showControlsTemporarily() {
        sendMessage(DemoYSTVideoActivity.MSG_SHOW_CONTROLS);
        // dispatchMessage reads no arguments, so the 5000 only affects how sendMessage delivers
        // the hide message.
        sendMessage(DemoYSTVideoActivity.MSG_HIDE_CONTROLS, 5000);
        sendMessage(DemoYSTVideoActivity.MSG_SHOW_CONTROLS);
    }

    private void hideControls() {
        sendMessage(MSG_HIDE_CONTROLS);
        sendMessage(MSG_HIDE_CONTROLS);
    }
    /**
     * Runs on a new thread so native channel setup stays off the UI thread, and each call may
     * replace the channel that is already open.
     */
    private void connectChannel() {
        new Thread() {
            public void run() {

                // 如果旧通道存在  则先销毁通道

                YzmmAppUtils.writeDebugLog("bpascal now in connectChannel");
                // An existing channel is disconnected and destroyed first, and channelId is zeroed
                // so the frame callback waits for the new id.
                if (channelId != 0) {
                    mediaChannel.disconnectMediaChannel(channelId);
                    mediaChannel.distoryMediaChannel(channelId);
                    channelId = 0;
                }
                YzmmAppUtils.writeDebugLog("bpascal newChannelId before create newChannelId:" + channelId);
                try {
                    // The port string is parsed as an int, so a non-numeric port throws
                    // NumberFormatException on this worker thread.
                    channelId = mediaChannel.createMediaChannel(mediaChannel,
                            cameraInfo.getDeviceId(),
                            deviceId,
                            cameraInfo.getDeviceIP(),
                            Integer.parseInt(cameraInfo.getDevicePort()),
                            quality);
                } catch (UnsatisfiedLinkError e) {
                    // A missing native library is reported as a video failure, and no channel id
                    // is set.
                    sendMessage(MSG_VIDEO_FAILED);
                    return;
                }
                YzmmAppUtils.writeDebugLog("bpascal newChannelId after create newChannelId:" + channelId);
                // An id of 0 means creation failed, so there is nothing to connect; the connect
                // result is only logged.
                if (channelId != 0) {
                    // 建立各个通道的连接
                    int conRes = mediaChannel.connectMediaChannel(channelId);
                    YzmmAppUtils.writeDebugLog("bpascal conRes:" + conRes);
                    YzmmAppUtils.writeDebugLog("bpascal after create connectMediaChannel newChannelId:" + channelId);
                }
            }
        }.start();
    }
    /**
     * Saves the bitmap under the camera's name in the default directory; a null bitmap is skipped.
     */
    private void saveSnapshot(Bitmap bitmap) {
        if (bitmap != null) {
            String cameraName = cameraInfo.getDeviceName();
            BitmapSaver.saveImage(BitmapSaver.getDefaultDir(), cameraName, bitmap);
        }
    }
    /**
     * Moves frames from the channel's shared queue to the renderer until the activity finishes or
     * playing is cleared.
     */
    class FrameRenderThread extends Thread {
        SurfaceHolder holder = playView.getHolder();



        public void run() {

            int desiredWidth = 0;
            int desiredHeight = 0;
            while (!isFinishing() && playing) {
                Vector<ProcessMediaChannel.FrameBean> frameDataList = mediaChannel
                        .getDataQueue();
                // A frame is taken only when more than two are queued, which keeps two in reserve;
                // otherwise the thread sleeps 60 ms before checking again.
                if (frameDataList.size() > 2) {
                    ProcessMediaChannel.FrameBean decodedBean = frameDataList.remove(0);
                    // The size setup runs on the first frame, on any change in size, and after a
                    // surface reset.
                    if ((desiredWidth != decodedBean.width || desiredHeight != decodedBean.height) || surfaceReset) {
                        desiredWidth = decodedBean.width;
                        desiredHeight = decodedBean.height;
                        // A zero dimension ends the thread without drawing that frame.
                        if (desiredWidth == 0 || desiredHeight == 0) {
                            return;
                        }
                        // The first frame at a new size counts as the end of a quality switch and
                        // hides the loading bar.
                        qualitySwitching = false;
                        sendMessage(MSG_HIDE_LOADING);
                        Bitmap bm = Bitmap.createBitmap(desiredWidth,
                                desiredHeight, Bitmap.Config.RGB_565);
                        // RGB565 uses 2 bytes per pixel, so a 640x480 frame needs 614400 bytes.
                        int RGB565Lenth = desiredWidth * desiredHeight * 2;
                        rgbBytes = new byte[RGB565Lenth];
                        mediaChannel.cvt420pToRGB565(desiredWidth, desiredHeight,
                                decodedBean.pix, rgbBytes);
                        pixelBuffer = ByteBuffer.wrap(rgbBytes);
                        bm.copyPixelsFromBuffer(pixelBuffer);
                        // A snapshot of the converted frame is saved each time the size is set up,
                        // not for every frame.
                        saveSnapshot(bm);

                        renderer.setFrameSize(decodedBean.width, decodedBean.height);
                    }
                    surfaceReset = false;
                    playing = true;
                    // Every dequeued frame is passed on as raw planar data; the RGB565 conversion
                    // above is used only for the snapshot.
                    renderer.updateFrame(decodedBean.pix, decodedBean.width, decodedBean.height);
                } else {
                    SystemClock.sleep(60);
                }
                // 如果不在播放允许的时间段内
                if (!playAllowed) {
                    sendMessage(MSG_NO_PERMISSION);
                }

            }
        }
    }
}
