/*
 * Shows a live camera preview on a surface and sets the camera up again each time the surface
 * changes. surfaceCreated attaches the camera and starts the preview. surfaceChanged then stops
 * it, sets focus mode, orientation and preview size, and starts it again. The caller passes the
 * camera in, and this view never releases it.
 */
package net.valtafen.yzmm.activity.takepic;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.util.List;

import net.valtafen.yzmm.util.YzmmAppUtils;

public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    private Camera camera;
    private SurfaceHolder holder;

    public CameraPreview(Context context, Camera camera) {
        super(context);
        this.camera = camera;
        holder = this.getHolder();
        holder.addCallback(this);
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        holder.setKeepScreenOn(true);
    }

    @Override
    public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2,int arg3) {
        // With no surface there is nothing to draw into, so setup waits for a later change.
        if(holder.getSurface() == null){
            return;
        }

        try{
            // The preview is stopped before parameters such as its size change. Any exception here
            // is only printed, so setup still goes on.
            camera.stopPreview();
        } catch (Exception e){
            e.printStackTrace();
        }

        try{
            Camera.Parameters parameters = camera.getParameters();
            try{
                // The constant is read by reflection so the code still runs where it is missing;
                // in that case the catch keeps the default focus mode.
                String focusMode = (String) Class.forName("android.hardware.Camera$Parameters").getDeclaredField("FOCUS_MODE_CONTINUOUS_PICTURE").get(null);
                parameters.setFocusMode(focusMode);
            } catch(Exception e){
                e.printStackTrace();
                YzmmAppUtils.writeDebugLog("未找到参数：Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE");
            }

            // Any orientation other than landscape counts as portrait, which rotates both the
            // display and saved pictures by 90 degrees.
            if(getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE){
                parameters.set("orientation", "portrait");
                camera.setDisplayOrientation(90);
                parameters.setRotation(90);
            } else{
                parameters.set("orientation", "landscape");
                camera.setDisplayOrientation(0);
                parameters.setRotation(0);
            }

            List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
            for (Camera.Size s : sizes) {
                YzmmAppUtils.writeDebugLog(s.width + "x" + s.height);
            }

            // Takes the first size reported, without ranking the sizes, and sizes the surface to
            // match.
            Camera.Size size = sizes.get(0);
            parameters.setPreviewSize(size.width, size.height);
            holder.setFixedSize(size.width, size.height);

            camera.setParameters(parameters);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            camera.cancelAutoFocus();
        }catch(Exception e){
            Log.w("CameraVideoPreivew", "Error starting camera preview: " + e.getMessage());
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try{
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch(IOException exception){
            Log.w("CameraVideoPreivew", "Error setting camera preview: " + exception.getMessage());
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

}
