/*
 * Decodes a QR code from an image the user picked. onPreExecute shows a wait dialog,
 * doInBackground resolves the picked content URI to a file path and decodes it off the UI thread,
 * and onPostExecute closes the dialog and either passes the result to the activity or shows a
 * load-failure toast.
 */
package app.device.qrcode;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.widget.Toast;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.ui.control.devices.qrcode.CaptureActivity;
import com.google.zxing.Result;

import app.device.business.QrCodeBusiness;
import app.ui.helper.DeviceInfoHelper;
import app.ui.widget.ToastHelper;

public class QrDecodeTask extends AsyncTask<Object,Object,Result> {
    public final CaptureActivity activity;
    public final Intent intent;
    public final String[] columns;

    /**
     * Set in onPreExecute and dismissed in onPostExecute, which AsyncTask runs in that order on
     * the UI thread.
     */
    public Dialog progressDialog = null;

    public QrDecodeTask(CaptureActivity activity, Intent intent, String[] columns) {
        this.activity = activity;
        this.intent = intent;
        this.columns = columns;
    }

    @Override
    public void onPostExecute(Result result) {
        //关闭弹框
        progressDialog.dismiss();

        this.cancel(true);

        if (result != null) {
            activity.handleResult(result);
        } else {
            ToastHelper.showToast(activity,R.string.kLoadQRCodeFail, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public Result doInBackground(Object... objects) {
        Cursor cursor = activity.getContentResolver().query(intent.getData(),columns,null,null,null);
        String imgPath = null;
        // The MediaStore DATA column is tried first and UriPathHelper only when it is null; an
        // empty cursor leaves imgPath null.
        if (cursor.moveToFirst()) {
            imgPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            if(imgPath == null) {
                imgPath = UriPathHelper.getPath(activity.getApplicationContext(), intent.getData());
            }
        }
        cursor.close();

        // The decode runs even without a path; a null result leads to the failure toast.
        Result result = QrCodeBusiness.getInstance().decodeQrCode(imgPath);
        return result;
    }

    @Override
    public void onPreExecute() {
        progressDialog = DeviceInfoHelper.showWaitDialog(activity, false, false);
    }
}
