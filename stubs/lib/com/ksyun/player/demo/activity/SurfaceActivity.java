package com.ksyun.player.demo.activity;

import android.app.Activity;

/**
 * Stand-in for the KSYun demo's video player screen (extras "path": stream URL, "cameraInfo"): no
 * player here; the screen stays empty.
 */
public class SurfaceActivity extends Activity {
}
