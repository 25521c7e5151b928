package app.device.ui;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.NORLEFEN.NVMS7000.R;

import app.device.business.QrCodeBusiness;
import app.ui.permission.StoragePermission;
import app.ui.widget.ToastHelper;

/**
 * One button covers two steps, told apart by its label: "Next" builds the QR image and "Save"
 * writes it out.
 */
public class QrButtonListener implements View.OnClickListener {
    public final LocalDeviceFragment fragment;

    public QrButtonListener(LocalDeviceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (this.fragment.qrDialog.getPositiveButton().getText().toString().equals(this.fragment.getContext().getString(R.string.kNext))) {
            String password = this.fragment.qrPasswordEdit.getText().toString();
            // An empty password stops here with a hint toast, and the dialog stays on this step.
            if (TextUtils.isEmpty(password)) {
                ToastHelper.showToast(this.fragment.getContext(), R.string.kPasswordPlaceHolder, 1);
                return;
            }
            this.fragment.qrCodeSize = R.mipmap.qrcode_lock_icon;
            String qrContent = QrCodeBusiness.getInstance().copyFile(this.fragment.selectedDevices, password);
            Bitmap qrBitmap = this.fragment.createQrBitmap(qrContent, this.fragment.qrCodeSize, true);
            // If generation fails, the dialog is cancelled instead of staying on the password
            // step.
            if (qrBitmap == null) {
                ToastHelper.showToast(this.fragment.getContext(), R.string.kGenerateQRCodeFail, 1);
                this.fragment.qrDialog.cancel();
                return;
            }
            this.fragment.qrCodeImageView.setImageBitmap(qrBitmap);
            this.fragment.resetQrDialogUI();
        } else if (this.fragment.qrDialog.getPositiveButton().getText().toString().equals(this.fragment.getContext().getString(R.string.kSave))) {
            // Request code 8; saving happens only through the granted callback.
            StoragePermission.requestStorage(this.fragment.getRootActivity(), new SaveQrCallback(this), 8);
        }
    }
}
