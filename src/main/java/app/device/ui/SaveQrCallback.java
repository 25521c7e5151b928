/*
 * Permission callback that saves the QR code image through the fragment of the QrButtonListener
 * that asked for storage access.
 */
package app.device.ui;

import app.ui.permission.PermissionCallback;

public class SaveQrCallback implements PermissionCallback {
    public final QrButtonListener buttonListener;

    public SaveQrCallback(QrButtonListener buttonListener) {
        this.buttonListener = buttonListener;
    }

    @Override
    public void onGranted() {
        this.buttonListener.fragment.saveQrCode();
    }
}
