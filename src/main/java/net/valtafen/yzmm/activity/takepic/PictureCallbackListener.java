/*
 * Receives the raw image data of a capture and ignores it; PhotoSaveCallback handles the JPEG.
 */
package net.valtafen.yzmm.activity.takepic;

import android.hardware.Camera;

class PictureCallbackListener implements Camera.PictureCallback {
    final TakePicActivity activity;

    PictureCallbackListener(TakePicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPictureTaken(byte[] bytes, Camera camera) {
    }
}
