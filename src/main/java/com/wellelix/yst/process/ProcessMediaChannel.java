/*
 * Single shared bridge to a native media library. Native methods set up, connect and tear down
 * channels, and the onProcess methods receive video frames, audio data and error codes. Video goes
 * into a Vector of FrameBean that consumers read through getDataQueue, and audio goes to the
 * attached Decoder. The listener is notified on each video or audio callback. Get the instance
 * with getInstance, and set the listener before data arrives.
 */
package com.wellelix.yst.process;

import android.util.Log;

import java.util.Vector;

public class ProcessMediaChannel {
	private Decoder decoder;
	
	/**
	 * Frames waiting for consumers; Vector methods are synchronized, so another thread can read
	 * the queue.
	 */
	Vector<FrameBean> dataQueue = new Vector<FrameBean>(100);
	
	FrameBean mFrame = new FrameBean();

	private final static String TAG = "ProcessMediaChannel";

	private OnGetVideoDataListener listener;

	public interface OnGetVideoDataListener {
		void deal();
		void audiodeal();
	}
	public static class FrameBean {
		public int height;
		public int width;
		public byte[] pix;
	}

	public void setDecoder(Decoder decoder) {
		this.decoder = decoder;
	}

	private static ProcessMediaChannel sharedInstance = null;
	private ProcessMediaChannel() {
	}

	/**
	 * Creates the instance on the first call and returns that same instance on later calls.
	 */
	public static ProcessMediaChannel getInstance() {
		if (null == sharedInstance) {
			sharedInstance = new ProcessMediaChannel();
		}
		return ProcessMediaChannel.sharedInstance;
	}

	public void setOnGetVideoDataListener(OnGetVideoDataListener listener) {
		this.listener = listener;
	}

	/**
	 * The camera's native libraries exist only on the device; where they cannot load, the class
	 * still loads and each native method throws UnsatisfiedLinkError, which the players catch.
	 */
	static {
		try {
			System.loadLibrary("ffmpeg_armv6_vfp");
			System.loadLibrary("MVNetSdk");
		} catch (UnsatisfiedLinkError e) {
			Log.e(TAG, "no camera library: " + e.getMessage());
		}
	}

	public native int initLib();

	public native void unInitLib();

	public native int createMediaChannel(Object vca, String rtspIp, String loginName, String loginPwd, int eachServerChannelcount,
			int devType);

	public native int getChannelCount();

	public native int connectMediaChannel(int channelID);

	public native int disconnectMediaChannel(int channelID);

	public native int distoryMediaChannel(int channelID);

	public native void cvt420pToRGB565(int width, int height, byte[] yuv, byte[] rgb);

	public void onProcessVideoData(byte[] pixels, int width, int height) {

		try {
			// The listener must be set first: a null listener throws NullPointerException, which
			// the catch logs, and the frame is then not queued.
			listener.deal();
			mFrame.height = height;
			mFrame.width = width;
			mFrame.pix = pixels;
			dataQueue.add(mFrame);
		} catch (Exception e) {
			Log.d(TAG, "dataQueue.add(data)----Full");
			e.printStackTrace();
		}
	}

	public void onProcessAudioData(byte[] data, int dataLen) {
		try {
			listener.audiodeal();
			// Audio is passed on only when the decoder's buffer is empty; data that arrives while
			// it is still full is dropped, not queued.
			if (null != decoder) {
				if (decoder.isIdle()) {
					decoder.putData(System.currentTimeMillis(), data, 0, dataLen);
				}
			}
			
		} catch (Exception e) {
			Log.d(TAG, "audioQueue.add(data)----Full");
			e.printStackTrace();
		}
	}

	public void onProcessErrorInf(int errCode) {
		Log.e(TAG, "error:" + errCode);
	}

	public Vector<FrameBean> getDataQueue() {
		return dataQueue;
	}

}
