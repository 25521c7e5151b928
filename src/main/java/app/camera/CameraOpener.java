package app.camera;

import android.hardware.Camera;
import android.util.Log;

public final class CameraOpener {

    public static final String tag = "e.a.c.a.a.a.c";

    /**
     * Opens the requested camera with {@link Camera#open(int)}, if one exists.
     *
     * @param requestedId camera ID of the camera to use. A negative value means "no preference"
     * @return handle to {@link OpenedCamera} that was opened, or null
     */
    public static OpenedCamera openCamera(int requestedId) {
        // Returns null when the device has no cameras or an explicit ID is out of range.
        int numCameras = Camera.getNumberOfCameras();
        if (numCameras == 0) {
            Log.w(tag, "No cameras!");
            return null;
        }
        // Any negative ID means no preference.
        boolean explicitRequest = requestedId >= 0;

        int index = 0;
        Camera.CameraInfo cameraInfo = null;
        if (!explicitRequest) {
            // No explicit request for a specific camera. Look for a camera facing back to the user.
            while (index < numCameras) {
                Camera.CameraInfo info = new Camera.CameraInfo();
                Camera.getCameraInfo(index, info);
                // Indexing values() relies on BACK and FRONT keeping the order of the CameraInfo
                // facing constants.
                CameraFacing reqCameraFacing = CameraFacing.values()[info.facing];
                if (reqCameraFacing == CameraFacing.BACK) {
                    cameraInfo = info;
                    break;
                }
                index++;
            }
        } else {
            // For an out-of-range ID this info stays unfilled; it is never read because camera
            // stays null.
            cameraInfo = new Camera.CameraInfo();
            index = requestedId;
            if (index < numCameras) {
                Camera.getCameraInfo(index, cameraInfo);
            }
        }
        Camera camera;
        // Without a back camera the loop leaves index at numCameras, so control reaches the
        // fallback branch.
        if (index < numCameras) {
            Log.i(tag, "Opening camera #" + index);
            camera = Camera.open(index);
        } else {
            if (explicitRequest) {
                Log.w(tag, "Requested camera does not exist: " + requestedId);
                camera = null;
            } else {
                Log.i(tag, "No camera facing " + CameraFacing.BACK + "; returning camera #0");
                // Opens camera 0 and reloads its info so facing and orientation describe the
                // camera actually opened.
                camera = Camera.open(0);
                index = 0;
                cameraInfo = new Camera.CameraInfo();
                Camera.getCameraInfo(0, cameraInfo);
            }
        }
        if (camera == null) {
            return null;
        }
        Log.i(tag, "Camera orientation is " + cameraInfo.orientation);
        return new OpenedCamera(index, camera, CameraFacing.values()[cameraInfo.facing], cameraInfo.orientation);
    }

}
