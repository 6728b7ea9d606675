/*
 * Worker that turns photos picked in the image chooser into cached, rotation-corrected files for
 * the add activity. It walks the shared selection list from the end and skips paths already
 * loaded. For each remaining path it reuses a cached file found in the store, or else decodes,
 * rotates, saves and records a new one; paths that are null or cannot be decoded are dropped. The
 * processingImages flag is set while it runs, and a message tells the activity when the files are
 * ready.
 */
package net.valtafen.yzmm.activity.listener;

import android.graphics.Bitmap;
import android.util.Log;

import java.util.Collections;

import net.valtafen.yzmm.bean.vo.FileProcessStore;
import net.valtafen.yzmm.mutilimg.TestPicActivity;
import net.valtafen.yzmm.util.ImageUtils;
import net.valtafen.yzmm.util.YzmmAppUtils;

/** 开启一条线程，把选中合格图片保存起来 */
class ImageCacheRunnable implements Runnable {
	final AddActivity activity;
	
	ImageCacheRunnable(AddActivity activity) {
		this.activity = activity;
	}
	
	public void run() {
		activity.processingImages = true;
		try {
			// Remembers where this run's entries start, so only they are reordered at the end.
			int startSize = activity.filePaths != null ? activity.filePaths.size() : 0;
			// Walking backwards lets entries be removed from the selection by index without
			// skipping the next one.
			for (int i = TestPicActivity.getSelectedPaths().size() - 1; i >= 0;
					i--) {
				String imgPath = TestPicActivity.getSelectedPaths().get(i);
				if (activity.selectedImgSrc != null) {
					boolean alreadyLoaded = false;
					for (String t : activity.selectedImgSrc) {
						if (t != null && t.equals(imgPath)) {
							alreadyLoaded = true;
							break;
						}
					}

					if (alreadyLoaded) {
						continue;
					}
				}

				String cachedPath = FileProcessStore
						.findDescFile(activity.dbUtils,
								imgPath);

				if (cachedPath != null) {
					YzmmAppUtils
							.writeDebugLog("找到一个缓存:src="
									+ imgPath + ",desc="
									+ cachedPath);
					// Source path and cached path are added together, so both lists keep them at
					// the same position.
					activity.filePaths.add(cachedPath);
					activity.selectedImgSrc.add(imgPath);
				} else {
					if (imgPath != null) {
						Bitmap originalImg = ImageUtils.decodeBitmap(imgPath);
						if (originalImg != null) {
							try {
								int rotation = activity
										.getImageRotation(imgPath);
								Bitmap rotatedImg = activity
										.rotateBitmap(originalImg,
												rotation);
								String cachePath = ImageUtils
										.saveBitmap(rotatedImg);
								activity.filePaths.add(cachePath);
								activity.selectedImgSrc.add(imgPath);
								FileProcessStore.save(
										activity.dbUtils,
										imgPath, cachePath);
								YzmmAppUtils.writeDebugLog("存储一个缓存:src=" + imgPath + ",desc=" + cachePath);
								if (rotatedImg != null) {
									rotatedImg.recycle();
								}
							} catch (Exception ex) {
							} catch (OutOfMemoryError e) {
								e.printStackTrace();
							}
							// A decoded image stays selected even if rotating or saving threw.
							continue;
						}
					}
					// 路径为空或无法解码的图片从选中列表移除
					TestPicActivity.getSelectedPaths().remove(i);
				}
			}

			if (activity.filePaths != null) {
				// Entries of this run were added last to first, so reversing them restores the selection order.
				Collections.reverse(activity.filePaths.subList(startSize,
						activity.filePaths.size()));
			}
			activity.sendMessage(AddActivity.msgImagesProcessed, new Object[0]);
		} catch (Exception e) {
			Log.e("Exception", e.getMessage(), e);
		}
		// Sits after the outer catch, so the flag is cleared even when processing threw an
		// Exception.
		activity.processingImages = false;
	}
}
