package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for AMap's location client: no location device here (the real one asks AMap's
 * servers); every request ends without a fix, told to the listener as null on the UI thread.
 */
public class AMapLocationClient {
	private AMapLocationListener listener;

	public AMapLocationClient(Context context) {
	}

	/**
	 * Ignores the option, where AMap's client applies its mode, interval and once settings to
	 * requests.
	 */
	public void setLocationOption(AMapLocationClientOption option) {
	}

	public void setLocationListener(AMapLocationListener listener) {
		this.listener = listener;
	}

	public void startLocation() {
		final AMapLocationListener l = listener;
		if (l == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				l.onLocationChanged(null);
			}
		});
	}
}
