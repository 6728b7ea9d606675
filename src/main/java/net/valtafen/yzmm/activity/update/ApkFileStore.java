/*
 * Picks a download target on external storage. When storage is mounted it sets storageDir to a
 * yzmm folder and apkFile to apkName plus ".apk" inside that folder, then creates both if they are
 * missing. It records in storageReady whether the file is usable, and callers read that flag
 * together with the static apkFile.
 */
package net.valtafen.yzmm.activity.update;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class ApkFileStore {
    public static File storageDir = null;
    public static File apkFile = null;
    public static boolean storageReady;

    public static void prepareApkFile(String apkName) {
        // 检查Sd Card是否可用
        if (android.os.Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            storageReady = true;
            storageDir = new File(Environment.getExternalStorageDirectory() + "/yzmm/");
            apkFile = new File(storageDir + "/" + apkName + ".apk");
        } else {
            // When storage is not mounted, storageDir and apkFile keep the values from any earlier
            // call, or stay null on the first call.
            storageReady = false;
        }
        if (storageReady) {
            if (!storageDir.exists()) {
                storageDir.mkdirs();
            }
            if (!apkFile.exists()) {
                try {
                    apkFile.createNewFile();
                } catch (IOException e1) {
                    // A failed create marks storage as not ready, even if the folder was made.
                    storageReady = false;
                    e1.printStackTrace();
                }
            }
        }
    }

}
