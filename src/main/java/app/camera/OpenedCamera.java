/*
 * Immutable result of CameraOpener.openCamera: the camera index, the opened Camera handle, its
 * facing mapped from CameraInfo.facing, and its sensor orientation in degrees. toString gives, for
 * example, "Camera #1 : FRONT,270".
 */
package app.camera;

import android.hardware.Camera;

public final class OpenedCamera {
    public final int cameraId;
    public final Camera camera;
    public final CameraFacing facing;
    public final int orientation;

    public OpenedCamera(int cameraId, Camera camera, CameraFacing facing, int orientation) {
        this.cameraId = cameraId;
        this.camera = camera;
        this.facing = facing;
        this.orientation = orientation;
    }

    public Camera getCamera() {
        return camera;
    }

    public CameraFacing getFacing() {
        return facing;
    }

    public int getOrientation() {
        return orientation;
    }

    @Override
    public String toString() {
        return "Camera #" + cameraId + " : " + facing + ',' + orientation;
    }
}
