/*
 * Receives MediaRecorder info callbacks for the recording activity; onInfo does nothing, so every
 * info event is dropped here.
 */
package net.valtafen.yzmm.activity.test;

import android.media.MediaRecorder;

class RecordInfoListener implements MediaRecorder.OnInfoListener {
	final RecordVedioActivity activity; 

	RecordInfoListener(RecordVedioActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onInfo(MediaRecorder mr, int what, int extra) {
		
	}
}
