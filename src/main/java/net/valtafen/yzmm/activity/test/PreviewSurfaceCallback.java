/*
 * Shows the camera preview on the activity's surface. When the surface is created it binds the
 * activity's camera to the activity's surface holder. On each size change it asks for
 * continuous-picture focus, picks a preview size, applies the parameters and starts the preview.
 * Both callbacks read the camera and holder fields held by RecordVedioActivity.
 */
package net.valtafen.yzmm.activity.test;

import android.hardware.Camera;
import android.hardware.Camera.Size;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;

import net.valtafen.yzmm.util.YzmmAppUtils;

class PreviewSurfaceCallback implements SurfaceHolder.Callback {
	final RecordVedioActivity activity; 

	PreviewSurfaceCallback(RecordVedioActivity activity) {
		this.activity = activity;
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// A stopped recording has released the camera: no preview follows.
		if (activity.camera == null) {
			return;
		}
		// 将录制的内容预览
		try {
			activity.camera.setPreviewDisplay(activity.surfaceHolder);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		if (activity.camera == null) {
			return;
		}
		Camera.Parameters params = activity.camera.getParameters();  
		List<Camera.Size> fsize=params.getSupportedPreviewSizes(); //得到系统支持的预览尺寸  
		try {
			// The constant is looked up by reflection so that a platform without it throws here.
			// That failure is caught and logged, the focus mode stays as it was, and preview setup
			// carries on.
			Class<?> clacc = Class.forName("android.hardware.Camera$Parameters");
			Field fil = clacc.getDeclaredField("FOCUS_MODE_CONTINUOUS_PICTURE");
			params.setFocusMode((String) fil.get(null));
		} catch (Exception e) {
			e.printStackTrace();
			YzmmAppUtils.writeDebugLog("未找到参数：Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE");
		}
		Size size = null;
		// Takes the first supported size as listed; the surface's width and height passed to this
		// callback are not consulted.
		size = fsize.get(0);  
		params.setPreviewSize(size.width, size.height);
		// Parameters are applied before startPreview so the preview starts at the chosen size and
		// focus mode.
		activity.camera.setParameters(params);
		activity.camera.startPreview();
	}
}
