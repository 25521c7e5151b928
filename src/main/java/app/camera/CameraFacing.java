/*
 * CameraOpener indexes values() with CameraInfo.facing, so BACK must stay 0 and FRONT 1.
 */
package app.camera;

public enum CameraFacing {
    BACK,
    FRONT
}
