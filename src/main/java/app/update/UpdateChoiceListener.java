/*
 * Reacts to the update dialog's buttons: either button persists the server's version code when the
 * checkbox is ticked, and confirm also opens the download address.
 */
package app.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class UpdateChoiceListener implements UpdateDialog.UpdateDialogListener {
    public final Context context;
    public final UpdateChecker checker;
    public final String url;

    public UpdateChoiceListener(UpdateChecker checker, String url, Context context) {
        this.checker = checker;
        this.url = url;
        this.context = context;
    }

    @Override
    public void onCancel(boolean isCheck) {
        if (isCheck) {
            UpdateChecker.saveVersionCode(this.checker);
        }
    }

    @Override
    public void onConfirm(boolean isCheck) {
        if (isCheck) {
            UpdateChecker.saveVersionCode(this.checker);
        }
        // ACTION_VIEW on the parsed address lets the system pick the app that handles it.
        this.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(this.url)));
    }
}
