/*
 * Click handler on the about screen that opens a mail chooser for a mailto URI whose address
 * depends on the DDNS count setting, whose subject comes from the app name and feedback label, and
 * whose body is empty.
 */
package app.ui.config;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.app.CustomApplication;
import com.NORLEFEN.NVMS7000.ui.control.config.AboutActivity;

import ddns.resolve.DdnsSettings;

public class MailFeedbackListener implements View.OnClickListener {
    public final AboutActivity activity;

    public MailFeedbackListener(AboutActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        // A count of 248 picks the first address and any other value picks the second; the subject
        // reads "(Android)" and then the app name, a space and the feedback label.
        String uri = "mailto:" + (248 == DdnsSettings.getInstance().getCount() ? "400@feedback.example" : "support@feedback.example") + "?subject=(Android)" + String.format("%1$s %2$s", new Object[]{CustomApplication.getInstance().getConfig().getAppName(), this.activity.getString(R.string.kMailFeedback)}) + "&body=";
        Intent i = new Intent(Intent.ACTION_SENDTO);
        i.setData(Uri.parse(uri));
        String email = this.activity.getString(R.string.kMailFeedback);
        this.activity.startActivity(Intent.createChooser(i, email));
    }
}
