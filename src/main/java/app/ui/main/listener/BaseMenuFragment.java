/*
 * Base class for the menu-hosted fragments: while the device is in landscape it keeps a MenuTask
 * running on the thread pool and tracks a pending flag, and it also manages a screen wake lock, a
 * keyguard lock and hiding the soft keyboard. onResume and a switch to landscape in
 * onConfigurationChanged start the task, while onPause and a switch back to portrait cancel it.
 * beginMenuTask sets the pending flag and MenuResetCallback clears it when the task completes.
 * BackPressListener, once installed on the activity by registerBackListener, restarts the task on
 * touch. The static currentMenu is shared by every instance and decides which fragment reacts to a
 * configuration change.
 */
package app.ui.main.listener;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

import app.liveview.LiveViewFragment;
import app.liveview.MenuTask;
import app.playback.control.PlaybackFragment;

import com.NORLEFEN.NVMS7000.app.CustomApplication;
import com.NORLEFEN.NVMS7000.ui.control.main.RootActivity;

public abstract class BaseMenuFragment extends Fragment implements View.OnTouchListener {
    /**
     * Static, so every fragment instance reads and writes one value; onConfigurationChanged
     * compares it with the fragment's own class.
     */
    public static MenuType currentMenu = MenuType.MENU_LIVE_VIEW;
    public MenuTask menuTask;
    public MenuCallback menuCallback;
    public PowerManager powerManager;
    public PowerManager.WakeLock wakeLock;
    public RootActivity.TouchListener backListener;
    /**
     * Set by beginMenuTask and cleared by resetPending, which runs when MenuResetCallback reports
     * that the task has completed or when toggleMenuTask is called while it is set.
     */
    public boolean menuPending = false;
    public boolean keyguardDisabled = false;
    public KeyguardManager.KeyguardLock keyguardLock;
    public MenuHost menuHost;

    /**
     * Static bridge used by BackPressListener to reach the final invokeMenuCallback.
     */
    public static void callMenuCallback(BaseMenuFragment fragment) {
        fragment.invokeMenuCallback();
    }

    @Override
    public void onPause() {
        // This mirrors onResume, which starts a task only in landscape, so a task started there is
        // cancelled here.
        if (CustomApplication.getInstance().getMonitor().isLandscape()) {
            this.cancelMenuTask();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Turns the keyguard back on if disableKeyguard2 turned it off, so the lock does not stay
        // disabled after the fragment is gone.
        if (keyguardLock != null) {
            keyguardLock.reenableKeyguard();
            keyguardLock = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        if (CustomApplication.getInstance().getMonitor().isLandscape()) {
            this.startMenuTask();
        }
        super.onResume();
    }

    public abstract void refreshMenu();

    public void setCurrentMenu(MenuType currentMenu) {
        BaseMenuFragment.currentMenu = currentMenu;
    }

    public RootActivity getRootActivity() {
        return (RootActivity) this.getActivity();
    }

    public WindowManager getWindowManager() {
        return this.getRootActivity().getWindowManager();
    }

    public void setMenuCallback(MenuCallback callback) {
        this.menuCallback = callback;
    }

    public void setMenuControl(MenuHost menuHost) {
        this.menuHost = menuHost;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Needs the host to be a RootActivity that is already attached; the wake lock is only
        // created here, and acquireWakeLock must be called before it holds the screen on.
        this.powerManager = (PowerManager) this.getRootActivity().getSystemService(Context.POWER_SERVICE);
        //PowerManager.FULL_WAKE_LOCK：保持屏幕与键盘常亮，释放后延迟熄屏
        this.wakeLock = this.powerManager.newWakeLock(PowerManager.ON_AFTER_RELEASE | PowerManager.FULL_WAKE_LOCK, this.getClass().getName());
        // Created here, so registerBackListener does nothing when it is called before onCreate.
        this.backListener = new BackPressListener(this);
        super.onCreate(savedInstanceState);
    }

    public void setScreenOrientation(int orientation) {
        if (this.getActivity() != null) {
            this.getActivity().setRequestedOrientation(orientation);
        }

    }

    /**
     * The flag makes only the first call create and disable a keyguard lock; later calls do
     * nothing.
     */
    public void disableKeyguard2() {
        if (!this.keyguardDisabled) {
            keyguardLock = ((KeyguardManager) this.getActivity().getSystemService(Context.KEYGUARD_SERVICE)).newKeyguardLock("BaseFragment");
            keyguardLock.disableKeyguard();

            this.keyguardDisabled = true;
        }
    }

    public void resetPending() {
        this.menuPending = false;
    }

    public void acquireWakeLock() {
        // The isHeld check stops acquires from stacking on the reference-counted lock, so a single
        // releaseWakeLock is enough to undo it.
        if (!this.wakeLock.isHeld()) {
            this.wakeLock.acquire();
        }

    }

    /**
     * Restarts the task without setting menuPending, unlike beginMenuTask; it does nothing when no
     * task exists, as in portrait.
     */
    public final void invokeMenuCallback() {
        if (this.menuTask != null) {
            this.menuTask.restart();
        }
    }

    public void registerBackListener() {
        if (this.getRootActivity() != null && this.backListener != null) {
            this.getRootActivity().setTouchListener(this.backListener);
        }
    }

    public void beginMenuTask() {
        if (this.menuTask != null) {
            this.menuPending = true;
            this.menuTask.restart();
        }
    }

    /**
     * Alternates between states: when a request is pending it is cleared, otherwise a new one is
     * begun, which sets the flag only if a task exists.
     */
    public void toggleMenuTask() {
        if (this.menuPending) {
            this.resetPending();
        } else {
            this.beginMenuTask();
        }

    }

    public final void startMenuTask() {
        // The null guard keeps at most one task per fragment; running on THREAD_POOL_EXECUTOR
        // keeps it from waiting behind other AsyncTasks.
        if (this.menuTask == null) {
            this.menuTask = new MenuTask(new MenuResetCallback(this));
            this.menuTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    public final void cancelMenuTask() {
        if (this.menuTask != null) {
            // cancel(false) does not interrupt work already running; nulling the field lets the
            // next startMenuTask build a fresh task.
            this.menuTask.cancel(false);
            this.menuTask = null;
        }
    }

    public void releaseWakeLock() {
        if (this.wakeLock.isHeld()) {
            this.wakeLock.release();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // && binds tighter than ||, so this branch runs only for the fragment that matches the
        // current menu; for example, with currentMenu MENU_PLAYBACK a LiveViewFragment skips to
        // the tablet check below.
        if (currentMenu == MenuType.MENU_LIVE_VIEW && this instanceof LiveViewFragment || currentMenu == MenuType.MENU_PLAYBACK && this instanceof PlaybackFragment) {
            if (CustomApplication.getInstance().getMonitor().isLandscape()) {
                // In landscape the content area is hidden, and the task is started and at once
                // begun, so menuPending becomes true.
                this.getRootActivity().getContentArea().setVisibility(View.INVISIBLE);
                this.startMenuTask();
                this.beginMenuTask();
            } else {
                // On tablets the content area stays hidden in portrait as well.
                if (CustomApplication.getInstance().getMonitor().isTablet()) {
                    this.getRootActivity().getContentArea().setVisibility(View.INVISIBLE);
                } else {
                    this.getRootActivity().getContentArea().setVisibility(View.VISIBLE);
                }

                // Cancelling and clearing the flag means a later return to landscape starts a new
                // task from a clean state.
                this.cancelMenuTask();
                this.resetPending();
            }
        } else if (CustomApplication.getInstance().getMonitor().isTablet()) {
            this.getRootActivity().getContentArea().setVisibility(View.INVISIBLE);
        }

        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        InputMethodManager imm = (InputMethodManager) this.getRootActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Acts only on ACTION_DOWN when a focused view has a window token; returning false lets
        // the touch go on to the other handlers.
        if (event.getAction() == MotionEvent.ACTION_DOWN && this.getRootActivity().getCurrentFocus() != null && this.getRootActivity().getCurrentFocus().getWindowToken() != null) {
            imm.hideSoftInputFromWindow(this.getRootActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        return false;
    }
}
