// Replaces rx.android.schedulers.AndroidSchedulers (RxAndroid 1, AAR-only): a scheduler that runs work on the main Looper.
package rx.android.schedulers;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import rx.Scheduler;
import rx.schedulers.Schedulers;

public final class AndroidSchedulers {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Scheduler MAIN_THREAD = Schedulers.from(new Executor() {
        @Override
        public void execute(Runnable command) {
            MAIN.post(command);
        }
    });

    private AndroidSchedulers() {
    }

    /**
     * Returns the scheduler with no RxAndroidPlugins hook applied, unlike RxAndroid.
     */
    public static Scheduler mainThread() {
        return MAIN_THREAD;
    }
}
