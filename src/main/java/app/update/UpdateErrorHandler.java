/*
 * Error consumer for the version check: a failed manual check shows a failure toast if the host is
 * still active, and a failed automatic check is dropped silently.
 */
package app.update;

import android.widget.Toast;

import com.NORLEFEN.NVMS7000.R;

import io.reactivex.functions.Consumer;

public class UpdateErrorHandler implements Consumer<Throwable> {
    public final boolean manual;
    public final UpdateChecker checker;
    public final UpdateHost host;

    public UpdateErrorHandler(UpdateChecker checker, boolean manual, UpdateHost host) {
        this.checker = checker;
        this.manual = manual;
        this.host = host;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        // isActive keeps a toast from being shown for a host that went away while the request was
        // pending.
        if (this.manual && this.host.isActive()) {
            Toast.makeText(this.host.getContext(), this.host.getContext().getString(R.string.kUpdateCheckFail), Toast.LENGTH_SHORT).show();
        }
    }
}
