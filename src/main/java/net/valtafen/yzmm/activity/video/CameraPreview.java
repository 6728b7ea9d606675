/*
 * Shows a live camera preview on a surface and sets the camera up for both preview and recording.
 * The camera is passed in by the caller; this view only starts and stops its preview.
 * surfaceCreated starts a first preview. Each surfaceChanged stops it, sets the focus mode, the
 * orientation and a size that preview and video share, then restarts it. Failures are logged
 * rather than thrown.
 */
package net.valtafen.yzmm.activity.video;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.hardware.Camera.Size;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;

import net.valtafen.yzmm.util.YzmmAppUtils;

public class CameraPreview extends SurfaceView implements
		SurfaceHolder.Callback {
	private SurfaceHolder holder;
	private Camera camera;

	public CameraPreview(Context context, Camera camera) {
		super(context);

		this.camera = camera;

		holder = getHolder();
		holder.addCallback(this);

		// Older platforms require this surface type for a camera preview.
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		holder.setKeepScreenOn(true);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			camera.setPreviewDisplay(holder);
			camera.startPreview();
		} catch (IOException e) {
			Log.w("CameraVideoPreivew",
					"Error setting camera preview: " + e.getMessage());
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {

	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

		// Without a surface there is nothing to draw on, so reconfiguration waits for a later
		// call.
		if (this.holder.getSurface() == null) {
			return;
		}

		try {
			// Parameters are changed with the preview stopped; a failure to stop is printed and
			// setup continues.
			camera.stopPreview();
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			Camera.Parameters cameraParameters = camera.getParameters();

			try {//设置自动聚焦模式，通过反射读取常量
				String name = "android.hardware.Camera$Parameters";
				// Reading the constant by reflection lets the code run where the platform lacks
				// it; the focus mode is then left unchanged and only a log line is written.
				Field field = Class.forName(name).getDeclaredField(
						"FOCUS_MODE_CONTINUOUS_PICTURE");
				cameraParameters.setFocusMode((String) field.get(null));
			} catch (Exception e) {
				e.printStackTrace();
				YzmmAppUtils.writeDebugLog("未找到参数：Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE");
			}


			// Any orientation other than landscape turns both the preview and the rotation set for
			// captures by 90 degrees.
			if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
				cameraParameters.set("orientation", "portrait");
				camera.setDisplayOrientation(90);
				cameraParameters.setRotation(90);//摄像头旋转90度
			} else {
				cameraParameters.set("orientation", "landscape");
				camera.setDisplayOrientation(0);
				cameraParameters.setRotation(0);
			}

			int previewWidth = 0;
			int previewHeight = 0;

			List<Size> pl = cameraParameters.getSupportedPreviewSizes();
			List<Size> vl = cameraParameters.getSupportedVideoSizes();
			// A null video-size list means video uses the preview sizes, so both lists become the
			// same.
			if (vl == null) {
				vl = pl;
			}

			YzmmAppUtils.writeDebugLog("本机器支持的预览尺寸:");
			for (Size s : pl) {
				YzmmAppUtils.writeDebugLog(s.width + "x" + s.height);
			}

			YzmmAppUtils.writeDebugLog("本机器支持的视频尺寸:");
			for (Size s : vl) {
				YzmmAppUtils.writeDebugLog(s.width + "x" + s.height);
			}

			// 选取第一个同时被预览和视频支持的尺寸
			search:
			for (Size prev : pl) {
				// For example, preview sizes 1920x1080 and 1280x720 with video sizes 1280x720 and
				// 640x480 select 1280x720.
				for (Size video : vl) {
					if (prev.width == video.width
							&& prev.height == video.height) {
						previewWidth = prev.width;
						previewHeight = prev.height;
						break search;
					}
				}
			}

			if (previewWidth == 0 || previewHeight == 0) {
				Size current = cameraParameters.getPreviewSize();
				previewWidth = current.width;
				previewHeight = current.height;
			}

			// Uses the first preview size that the video list also has, so preview and recording
			// share one resolution; otherwise keeps the camera's current preview size.
			cameraParameters.setPreviewSize(previewWidth, previewHeight);

			// Fixing the surface to the chosen size keeps its buffer matched to the preview
			// frames.
			this.holder.setFixedSize(previewWidth, previewHeight);

			YzmmAppUtils.writeDebugLog("选定尺寸：" + previewWidth + "x"
					+ previewHeight);
			camera.setParameters(cameraParameters);

			camera.setPreviewDisplay(this.holder);
			camera.startPreview();
			camera.cancelAutoFocus();
		} catch (Exception e) {
			Log.w("CameraVideoPreivew",
					"Error starting camera preview: " + e.getMessage());
		}
	}
}
