/*
 * Frees the QR code bitmap shown in the fragment's image view when a dialog button is pressed.
 */
package app.device.ui;

import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;

public class BitmapRecycleListener implements DialogInterface.OnClickListener {
    public final LocalDeviceFragment fragment;

    public BitmapRecycleListener(LocalDeviceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The drawable must be a BitmapDrawable, as setImageBitmap creates; a null or already
        // recycled bitmap is left alone so recycle is not called twice.
        if (((BitmapDrawable) this.fragment.qrImageView.getDrawable()).getBitmap() == null || ((BitmapDrawable) this.fragment.qrImageView.getDrawable()).getBitmap().isRecycled()) {
            return;
        }
        ((BitmapDrawable) this.fragment.qrImageView.getDrawable()).getBitmap().recycle();
    }
}
