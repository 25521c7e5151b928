/*
 * A Runnable that ends the app by killing its own process, found through Process.myPid(), when it
 * runs.
 */
package app.ui.main.listener;

import android.os.Process;

import com.NORLEFEN.NVMS7000.ui.control.main.RootActivity;

public class ProcessKiller implements Runnable {
    public final RootActivity activity;

    public ProcessKiller(RootActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Process.killProcess(Process.myPid());
    }
}
