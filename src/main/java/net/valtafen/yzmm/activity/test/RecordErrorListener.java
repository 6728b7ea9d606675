/*
 * Receives MediaRecorder error callbacks for the recording activity; onError does nothing, so
 * every error is dropped here.
 */
package net.valtafen.yzmm.activity.test;

import android.media.MediaRecorder;

class RecordErrorListener implements MediaRecorder.OnErrorListener {
	final RecordVedioActivity activity; 

	RecordErrorListener(RecordVedioActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onError(MediaRecorder mr, int what, int extra) {
		
	}
}
