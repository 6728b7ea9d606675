package com.ksyun.player.demo.zxing.camera;

import android.graphics.Rect;

/**
 * Stand-in for the KSYun demo's camera framing: no camera here, so there is no framing rectangle.
 */
public class FramingRectProvider {
	private static final FramingRectProvider instance = new FramingRectProvider();

	public static FramingRectProvider get() {
		return instance;
	}

	/** The scan frame on screen; null: no camera preview. */
	public Rect getFramingRect() {
		return null;
	}
}
