/*
 * Takes a picture of the play window's surface and adds a flash and a shutter sound. Callers set
 * playWindow, windowGroup and context directly, and must call initCallback before capture, because
 * callback is assigned nowhere else. capture refuses with a toast when the chosen display manager
 * reports the surface active, or when external storage is missing or short of room. Otherwise it
 * submits one list with a PictureCapture task and a CallbackTask. That CallbackTask wraps a
 * CaptureCallback, whose onComplete comes back through startFlash and triggerShutter.
 */
package app.playback.capture;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.view.animation.Animation;

import app.liveview.PlayItem;
import app.playback.util.DeviceNameFormatter;
import app.preview.capture.CallbackTask;
import app.preview.capture.PictureCapture;
import app.player.controller.DisplayManager;
import app.ui.widget.FadeOutAnimation;
import app.ui.widget.ToastHelper;
import app.util.task.TaskItem;
import app.util.task.TaskQueue;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.ui.component.WindowGroup;

import java.io.IOException;
import java.util.ArrayList;

public class CaptureController implements Animation.AnimationListener {

    public PlayItem playWindow;
    public WindowGroup windowGroup;
    public Context context;
    /**
     * Created on the first shutter sound and reused after that; reset is called before each use so
     * a new data source can be set.
     */
    public MediaPlayer shutterPlayer = null;
    /**
     * Passed unchanged into the CallbackTask by capture, so it is null unless initCallback ran
     * first.
     */
    public CallbackTask.Listener callback;

    /**
     * Static bridges that CaptureCallback uses to reach the instance methods once the capture
     * completes.
     */
    public static void triggerShutter(CaptureController controller) {
        controller.playShutterSound();
    }

    public static void startFlash(CaptureController controller, PlayItem playWindow, WindowGroup windowGroup) {
        controller.runFlashAnimation(playWindow, windowGroup);
    }

    public void initCallback() {
        this.callback = new CaptureCallback(this);
    }

    /**
     * Makes the flash image view visible (0 is View.VISIBLE), then starts a 300 ms
     * FadeOutAnimation on it. The animation is built with the same view and the window group.
     */
    public final void runFlashAnimation(PlayItem playWindow, WindowGroup windowGroup) {
        playWindow.getContainer().getFlashImageView().setVisibility(0);
        Animation animation = new FadeOutAnimation(playWindow.getContainer().getFlashImageView(), windowGroup);
        animation.setDuration(300);
        playWindow.getContainer().getFlashImageView().startAnimation(animation);
    }

    /**
     * singleScreen picks the check: the primary display manager when true, the secondary one when
     * false. It is also passed on to PictureCapture. A null playWindow skips the display check.
     */
    public void capture(boolean singleScreen) {
        if (singleScreen) {
            if (playWindow != null && DisplayManager.getPrimary().isActive(playWindow.getContainer().getSurfaceView())) {
                ToastHelper.showToast(context, R.string.kNotSupportCaptureAndEnlargeAndFisheye, 0);
                return;
            }
        } else if (playWindow != null) {
            if (DisplayManager.getSecondary().isActive(playWindow.getContainer().getSurfaceView())) {
                ToastHelper.showToast(context, R.string.kNotSupportCaptureAndEnlargeAndFisheye, 0);
                return;
            }
        }
        // The storage checks run even without a play window; the null return comes only after they
        // pass.
        if (!DeviceNameFormatter.isStorageAvailable()) {
            ToastHelper.showToast(context, R.string.kExternalStoragyDisable, 0);
        } else if (DeviceNameFormatter.getAvailableSpace() < 58720256) {
            // Less than 56 MB of free storage
            ToastHelper.showToast(context, R.string.kExternalStoragyInsufficientSpace, 0);
        } else {
            // Take the picture first, then run the flash and shutter callback
            if (playWindow == null) {
                return;
            }
            // Both tasks go to the queue together in one submit, the picture task first in the
            // list.
            ArrayList<TaskItem> tasks = new ArrayList();
            tasks.add(new TaskItem(TaskItem.TaskType.CAPTURE, false, new PictureCapture(this.playWindow.getContainer().getSurfaceView(), singleScreen)));
            tasks.add(new TaskItem(TaskItem.TaskType.CAPTURE, true, new CallbackTask(callback)));
            TaskQueue.getInstance().submit(tasks);
        }
    }

    /**
     * reset returns the reused player to its idle state so setDataSource is accepted again. The
     * packaged raw resource is read through a file descriptor with its offset and length, and the
     * descriptor is closed before prepare. prepare is the synchronous variant, so it runs on the
     * calling thread. Only IllegalStateException and IOException are caught, and only printed.
     */
    public final void playShutterSound() {
        try {
            if (shutterPlayer == null) {
                shutterPlayer = new MediaPlayer();
            }
            shutterPlayer.reset();
            AssetFileDescriptor fd = context.getResources().openRawResourceFd(R.raw.paizhao);
            shutterPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            fd.close();
            shutterPlayer.prepare();
            shutterPlayer.start();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Hides the flash view (4 is View.INVISIBLE) and redraws the window group.
     */
    @Override
    public void onAnimationEnd(Animation arg0) {
        playWindow.getContainer().getFlashImageView().setVisibility(4);
        windowGroup.invalidate();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    /**
     * Shows the flash view (0 is View.VISIBLE) and redraws the window group.
     */
    @Override
    public void onAnimationStart(Animation arg0) {
        playWindow.getContainer().getFlashImageView().setVisibility(0);
        windowGroup.invalidate();
    }
}
