/*
 * Saves a captured JPEG to the root of external storage and then restarts the preview for the next
 * shot. The bytes are decoded into a bitmap and compressed again as JPEG at quality 80 into a new
 * file. If saving fails, a notice is shown through the activity.
 */
package net.valtafen.yzmm.activity.takepic;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Environment;
import android.text.format.DateFormat;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;

class PhotoSaveCallback implements Camera.PictureCallback {
    final TakePicActivity activity;

    PhotoSaveCallback(TakePicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        String strCaptureFilePath = Environment.getExternalStorageDirectory().getPath();

        String strCaptureFilePath2 = (String) DateFormat.format("yyyy-MM-dd hh-mm-ss", new Date());


        Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length);

        try {
            File fileFolder = new File(strCaptureFilePath);
            if (!fileFolder.exists()) {// 如果目录不存在，则创建一个目录
                fileFolder.mkdir();
            }
            // createTempFile puts a unique part between the prefix and the suffix and creates a
            // file that did not exist before, so repeated shots do not overwrite each other.
            File jpgFile = File.createTempFile("photo-",".jpg",fileFolder);
            BufferedOutputStream outputStream = new BufferedOutputStream(
                    new FileOutputStream(jpgFile));
            bmp.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);// 压缩数据
            outputStream.flush();
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            activity.sendNoticeMessage("保存失败");
        }
        // Android stops the preview once a picture is taken, so it is restarted here even when
        // saving failed.
        camera.stopPreview();
        camera.startPreview();
    }

}
