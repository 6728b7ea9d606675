/*
 * Receives the shutter moment of each capture from the camera and does nothing with it.
 */
package net.valtafen.yzmm.activity.takepic;

import android.hardware.Camera;

class ShutterCallbackListener implements Camera.ShutterCallback {
    final TakePicActivity activity;

    ShutterCallbackListener(TakePicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShutter() {
    }
}
