/*
 * Runs a single pan, tilt, zoom or preset command for the stream a surface shows and reports the
 * outcome to an optional listener. run resolves the stream handle through DisplayManager. It takes
 * the preset path for codes 19 to 21, and otherwise maps the panel code through the table to a
 * speed command carrying the start or stop flag.
 */
package app.control.ptz;

import android.view.SurfaceView;

import app.player.controller.DisplayManager;
import app.ptz.PtzController;
import app.util.task.BaseTask;

import com.hikvision.netsdk.HCNetSDK;

import frame.gaia.error.ErrorPair;

/**
 * One PTZ command on the stream shown in a surface, run from the task queue. The panel's codes
 * are 0 auto scan, 1..8 the arrows, 9/10 zoom, 11/12 focus, 13/14 iris and 19/20/21 set, delete
 * and call a preset (the speed then carries the preset number).
 */
public class ArrowPtzActionThread extends BaseTask {
    /** Device PTZ command for each panel code 0..14. */
    public static final int[] SDK_COMMANDS = {29, 21, 22, 23, 24, 25, 27, 26, 28, 11, 12, 13, 14, 15, 16};

    public interface ResultListener {
        void onPtzResult(int command, boolean stop, boolean success, ErrorPair error);
    }

    public final SurfaceView surface;
    public final boolean stop;
    public final int command;
    public final int speed;
    public final ResultListener listener;

    public ArrowPtzActionThread(SurfaceView surface, boolean stop, int command, int speed, ResultListener listener) {
        this.surface = surface;
        this.stop = stop;
        this.command = command;
        this.speed = speed;
        this.listener = listener;
    }

    /** The device command for a panel code, or -1 when the code is no movement. */
    public static int toSdkCommand(int command) {
        // Codes outside 0 to 14, such as 15 or the preset code 19, give -1 instead of reading past
        // the table.
        return command >= 0 && command < SDK_COMMANDS.length ? SDK_COMMANDS[command] : -1;
    }

    /** The device preset command for codes 19..21, or -1. */
    public static int toPresetCommand(int command) {
        switch (command) {
            case 19:
                return HCNetSDK.SET_PRESET;
            case 20:
                return HCNetSDK.CLE_PRESET;
            case 21:
                return HCNetSDK.GOTO_PRESET;
            default:
                return -1;
        }
    }

    @Override
    public boolean run() {
        int handle = DisplayManager.getInstance().getStreamId(surface);
        PtzController ptz = new PtzController();
        boolean success;
        // Preset codes are checked first. Example: code 21 calls controlPreset with GOTO_PRESET
        // and speed as the preset number, and the stop flag is ignored.
        if (toPresetCommand(command) != -1) {
            success = ptz.controlPreset(handle, toPresetCommand(command), speed);
        } else {
            // An unmapped code such as 17 short-circuits to failure without calling the
            // controller.
            success = toSdkCommand(command) != -1 && ptz.controlSpeed(handle, stop, toSdkCommand(command), speed);
        }
        if (listener != null) {
            // The error is fetched only on failure, so a listener always receives null with a
            // success.
            listener.onPtzResult(command, stop, success, success ? null : ptz.getError());
        }
        return false;
    }
}
