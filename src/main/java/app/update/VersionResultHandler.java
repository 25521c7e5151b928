/*
 * Main-thread result consumer that acts only while the host is active: an empty address from a
 * manual check shows an up-to-date toast, a non-empty address opens the update dialog, and an
 * empty one from an automatic check does nothing.
 */
package app.update;

import android.text.TextUtils;
import android.widget.Toast;

import com.NORLEFEN.NVMS7000.R;

import io.reactivex.functions.Consumer;

public class VersionResultHandler implements Consumer<String> {
    public final boolean manual;
    public final UpdateChecker checker;
    public final UpdateHost host;

    public VersionResultHandler(UpdateChecker checker, UpdateHost host, boolean manual) {
        this.checker = checker;
        this.host = host;
        this.manual = manual;
    }

    @Override
    public void accept(String downloadAddress) throws Exception {
        if (this.host.isActive()) {
            if (TextUtils.isEmpty(downloadAddress) && this.manual) {
                Toast.makeText(this.host.getContext(), this.host.getContext().getString(R.string.kAlreadyLatestVersion), Toast.LENGTH_SHORT).show();
            } else if (!TextUtils.isEmpty(downloadAddress)) {
                // manual is passed as showStopRemind, so manual checks hide the stop-reminding
                // checkbox.
                UpdateChecker.showUpdateDialog(UpdateChecker.getInstance(), this.host.getContext(), downloadAddress, this.manual);
            }
        }
    }
}
