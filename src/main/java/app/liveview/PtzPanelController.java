/*
 * Drives the live-view PTZ panel: it wires the toolbars, the phone, tablet and landscape bar
 * buttons, and the pop frame's add/subtract buttons and preset wheels to one set of listeners,
 * turning their events into numeric command codes. Every command goes through dispatchCommand,
 * which checks that the player is playing, queues an ArrowPtzActionThread on the shared TaskQueue
 * and updates the arrow animations. Delayed commands run on the handler after 300 ms and are
 * debounced with static pending counters, so only the last of a burst is sent. Boolean flags
 * record which sub-panel is open and whether auto mode is on, and onPtzResult updates the auto
 * flag when results come back. The constructor must build listeners before views, and
 * postStateChange must be called before entering or leaving PTZ mode.
 */
package app.liveview;

import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.app.CustomApplication;
import com.NORLEFEN.NVMS7000.ui.component.PTZPopFrame;
import com.NORLEFEN.NVMS7000.ui.component.Toolbar;
import com.NORLEFEN.NVMS7000.ui.component.wheel.NumberPicker;

import app.control.ptz.ArrowPtzActionThread;
import app.device.model.channel.AlarmChannel;
import app.device.model.channel.ChannelInfo;
import app.device.model.channel.CloudChannel;
import app.ui.widget.ToastHelper;
import app.ui.wheel.NumericWheelAdapter;
import app.util.task.TaskItem;
import app.util.task.TaskQueue;
import frame.gaia.error.ErrorPair;

import java.util.ArrayList;

/**
 * 云台面板控制器
 * 
 */
public class PtzPanelController implements View.OnClickListener, PTZPopFrame.ArrowListener,
        PTZPopFrame.ZoomListener, ArrowPtzActionThread.ResultListener {
    /**
     * Supplies the toolbars, bar and pop-frame layouts, the window group, the page mode and the
     * context used by this controller.
     */
    public LiveViewPanel host;

    public RelativeLayout popFrame;
    public ImageView focalLengthImage, focusImage, apertureImage, presetPointImage, autoImage;
    public LinearLayout ptzBar, landscapePtzBar, popPanel, focalLengthFrame,
            focusFrame, apertureFrame, presetFrame;
    /*横屏*/
    public ImageButton landscapeAutoButton, landscapeFocalLengthButton, landscapeFocusButton,
    		landscapeApertureButton, landscapePresetButton;

    /**
     * Window mode captured by enterPtzMode. exitPtzMode restores it only if the group is still in
     * mode 1 at that point.
     */
    public int savedWindowMode;
    /**
     * Sub-panel flags for focal length, focus, aperture and preset, plus the auto and PTZ-mode
     * flags. onClick reads them to decide whether a button opens or closes its panel.
     */
    public boolean autoActive = false, ptzActive = false,
            focusActive = false, focalLengthActive = false, apertureActive = false,
            presetActive = false;
    /**
     * Static, so every controller shares them. pendingCount counts PtzCommand objects built but
     * not yet run, and pendingDelayCount does the same for DelayedPtzCommand.
     */
    public static int pendingCount = 0, pendingDelayCount = 0;
    /**
     * Created in initViews on the constructing thread's looper. postError, postAction and both
     * kinds of delayed command run on that thread.
     */
    public Handler handler;

    /**
     * Built in initListeners and attached to views in initViews.
     */
    public Toolbar.OnItemClickListener toolbarListener;
    public View.OnTouchListener touchListener;

    public ImageButton popFocalLengthAdd, popFocalLengthSubtract, popFocusAdd,
            popFocusSubtract, popApertureAdd, popApertureSubtract;

    public Button presetGetButton, presetSetButton, presetDelButton;
    /**
     * Wheels for the hundreds, tens and ones digits of the preset number read in onClick.
     */
    public NumberPicker hundredPicker, tenPicker, onePicker;
    public PickerListener pickerListener;
    public PtzModeListener stateListener;
    /**
     * Current target of commands, set by setPlayer. It may be null, in which case enterPtzMode and
     * exitPtzMode return early.
     */
    public PlayItem player;

    /**
     * topToolbar holds the host's portrait toolbar and bottomToolbar its landscape one. PTZ enable
     * and selection states are always set on both.
     */
    public Toolbar topToolbar, bottomToolbar;

    /**
     * initListeners must run first: initViews attaches toolbarListener, touchListener and
     * pickerListener, which would still be null otherwise.
     */
    public PtzPanelController(LiveViewPanel host) {
        this.host = host;
        initListeners();
        initViews();
    }

    public static int getPendingCount() {
        return pendingCount;
    }

    /**
     * Returns the count from before the increment. The Runnable constructors that call this ignore
     * the return value.
     */
    public static int incrementPendingCount() {
        return pendingCount++;
    }

    public static int decrementPendingCount() {
        return pendingCount--;
    }

    public static int getPendingDelayCount() {
        return pendingDelayCount;
    }

    public static int incrementPendingDelayCount() {
        return pendingDelayCount++;
    }

    public static int decrementPendingDelayCount() {
        return pendingDelayCount--;
    }

    /**
     * Maps a PTZPopFrame arrow index 0..7 to a command code in 1..8; for example, index 0 gives 4
     * and index 6 gives 1. Any other index gives -1. Codes 1..8 are the ones dispatchCommand
     * animates as arrows.
     */
    public static int mapIndexToCode(int index) {
        int result;
        switch (index) {
            case 0:
                result = 4;
                break;
            case 1:
                result = 8;
                break;
            case 2:
                result = 2;
                break;
            case 3:
                result = 6;
                break;
            case 4:
                result = 3;
                break;
            case 5:
                result = 5;
                break;
            case 6:
                result = 1;
                break;
            case 7:
                result = 7;
                break;
            default:
                result = -1;
                break;
        }
        return result;
    }

    /**
     * Maps a button id to the command code sent by dispatchCommand: 0 auto, 9/10 focal length
     * add/subtract, 11/12 focus, 13/14 aperture, 19 preset set, 20 delete, 21 get. Any other view
     * gives -1, which the touch listener skips.
     */
    public final int toCommandCode(int viewId) {
        int result;
        switch (viewId) {
            case R.id.ptz_auto:
                result = 0;
                break;
            case R.id.ptz_pop_aperture_add:
                result = 13;
                break;
            case R.id.ptz_pop_aperture_subtract:
                result = 14;
                break;
            case R.id.ptz_pop_focal_length_add:
                result = 9;
                break;
            case R.id.ptz_pop_focal_length_subtract:
                result = 10;
                break;
            case R.id.ptz_pop_focus_add:
                result = 11;
                break;
            case R.id.ptz_pop_focus_subtract:
                result = 12;
                break;
            case R.id.ptz_pop_preset_del:
                result = 20;
                break;
            case R.id.ptz_pop_preset_get:
                result = 21;
                break;
            case R.id.ptz_pop_preset_set:
                result = 19;
                break;
            default:
                result = -1;
                break;
        }
        return result;
    }

    /**
     * Returns at once unless the player is playing. Otherwise it captures the current player and,
     * on a new thread, sends the command with start true and the preset number in the speed slot,
     * so a later setPlayer can't redirect it.
     */
    public final void runPresetAsync(final int code, final int presetIdx) {
        if (PlayItem.PlayState.PLAYING != player.getState()) {
            return;
        }
        final PlayItem target = player;
        new Thread(new Runnable() {
            @Override
            public void run() {
                PtzPanelController.this.dispatchCommand(code, true, presetIdx, target);
            }
        }).start();
    }

    @Override
    public void onArrowAction(int direction, int speed, boolean start, boolean delayed) {
        if (isAutoActive()) {
            dispatchCommand(0, true, speed, player);
        }
        int code = mapIndexToCode(direction);
        if (delayed) {
            scheduleCommand(code, start, speed, player);
        } else {
            dispatchCommand(code, start, speed, player);
        }
    }

    /**
     * Posts a DelayedPtzCommand for 300 ms later. Its constructor raises pendingDelayCount
     * immediately, so a second call within those 300 ms makes the earlier one drop itself.
     */
    public void scheduleCommand(int cmd, boolean isStart, int speedLevel, PlayItem play) {
        handler.postDelayed(new DelayedPtzCommand(cmd, isStart, speedLevel, play), 300L);
    }

    @Override
    public void onPtzResult(int index, boolean b, boolean b1, ErrorPair pair) {
        if (!b1 && !b) {
            postError(pair);
        }
        if (index == 0 && b1) {
            postAction(b);
        }
    }

    /**
     * The player is stored in every case. With no player, or one not playing, PTZ stays enabled on
     * both toolbars and no pop-frame listeners are attached. A ChannelInfo playback of channel
     * type 3 disables the PTZ item. A CloudChannel disables every control except focal length.
     * Otherwise all controls are enabled, and this controller becomes the arrow and zoom listener
     * of the player's PTZPopFrame.
     */
    public void setPlayer(PlayItem playItem) {
        this.player = playItem;

        if (playItem == null || playItem.getState() != PlayItem.PlayState.PLAYING) {
            topToolbar.setItemEnabled(Toolbar.ActionType.PTZ, true);
            bottomToolbar.setItemEnabled(Toolbar.ActionType.PTZ, true);
            return;
        }

        AlarmChannel playback = playItem.getPlayback();

        if ((playback instanceof ChannelInfo) &&
                (playback.getChannelType() == 3)) {
            topToolbar.setItemEnabled(Toolbar.ActionType.PTZ, false);
            bottomToolbar.setItemEnabled(Toolbar.ActionType.PTZ, false);
            return;
        }

        if (playback instanceof CloudChannel) {
            setControlsEnabled(false);
        } else {
            setControlsEnabled(true);
        }

        topToolbar.setItemEnabled(Toolbar.ActionType.PTZ, true);
        bottomToolbar.setItemEnabled(Toolbar.ActionType.PTZ, true);

        PTZPopFrame ptzPopFrame = player.getContainer().getPTZPopFrame();
        ptzPopFrame.setOnArrowActionListener(this);
        ptzPopFrame.setOnZoomActionListener(this);
    }

    /**
     * Only stores the listener. enterPtzMode and exitPtzMode call it without a null check, so it
     * must be set before PTZ mode is toggled.
     */
    public void postStateChange(PtzModeListener listener) {
        stateListener = listener;
    }

    /**
     * Shows the toast through handler, so it runs on the handler's thread whichever thread reports
     * the result.
     */
    public final void postError(final ErrorPair error) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ToastHelper.showError(host.getContext(), error);
            }
        });
    }

    @Override
    public void onZoom(boolean isZoomIn) {
        if (isAutoActive()) {
            dispatchCommand(0, true, 2, player);
        }
        int cmd;
        if (isZoomIn) {
            cmd = 9;
            dispatchCommand(9, false, 2, player);
        } else {
            cmd = 10;
            dispatchCommand(10, false, 2, player);
        }
        scheduleCommandTask(cmd, true, 2, player);
    }

    public void scheduleCommandTask(int cmd, boolean isStart, int speedLevel, PlayItem play) {
        // Posts a PtzCommand carrying start true and speed 2, to run 300 ms later on the handler.
        handler.postDelayed(new PtzCommand(cmd, true, 2, play), 300L);
    }

    /**
     * Debounced Runnable: the count rises when one is built and falls when it runs, and only a run
     * that finds the count at exactly 1 dispatches. For example, three arrows scheduled within 300
     * ms raise the count to 3. The first two runs see 3 and 2 and just decrement; the third sees 1
     * and sends.
     */
    public class DelayedPtzCommand implements Runnable {
        public int command = -1;
        public boolean start = false;
        public int speed = -1;
        public PlayItem player;

        public DelayedPtzCommand(int command, boolean start, int speed, PlayItem player) {
            incrementPendingDelayCount();
            this.command = command;
            this.start = start;
            this.speed = speed;
            this.player = player;
        }

        @Override
        public void run() {
            if (getPendingDelayCount() != 1) {
                decrementPendingDelayCount();
                return;
            }
            decrementPendingDelayCount();
            dispatchCommand(command, start, speed, player);
        }
    }

    /**
     * Same debounce as DelayedPtzCommand but counted on pendingCount, so zoom follow-ups and
     * delayed arrows do not cancel each other.
     */
    public class PtzCommand implements Runnable {
        public int command = -1;
        public boolean start = false;
        public int speed = -1;
        public PlayItem player;

        public PtzCommand(int command, boolean start, int speed, PlayItem player) {
            incrementPendingCount();
            this.command = command;
            this.start = start;
            this.speed = speed;
            this.player = player;
        }

        @Override
        public void run() {
            if (getPendingCount() != 1) {
                decrementPendingCount();
                return;
            }
            decrementPendingCount();
            dispatchCommand(command, start, speed, player);
        }
    }

    /**
     * Drops the command unless the given player is playing. For a CloudChannel it also drops
     * start-false commands with codes above 4, except zoom codes 9 and 10. Otherwise it wraps the
     * command in an ArrowPtzActionThread on the player's surface view, with this as result
     * listener, and queues it as a single PTZ TaskItem. It then animates arrows for codes 1..8, or
     * the add/subtract arrows for 9 and 10.
     */
    public final void dispatchCommand(int command, boolean start, int speed, PlayItem player) {
        if (PlayItem.PlayState.PLAYING != player.getState()) {
            return;
        }
        if ((player.getPlayback() instanceof CloudChannel) &&
                ((command > 4) && (command != 9)
                        && (command != 10)) && (!start)) {
            return;
        }
        ArrowPtzActionThread task = new ArrowPtzActionThread(
                player.getContainer().getSurfaceView(), start, command, speed, this);
        TaskItem item = new TaskItem(TaskItem.TaskType.PTZ, false, task);
        ArrayList<TaskItem> list = new ArrayList<>();
        list.add(item);
        TaskQueue.getInstance().addTasks(list);
        switch (command) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                player.getContainer().updateArrowAnimation(start, command);
                break;
            case 9:
            case 10:
                player.getContainer().updateAddSubArrows(start, command);
                break;
            default:
                break;
        }
    }

    public void setApertureActive(boolean active) {
        apertureActive = active;
    }

    public void setSavedWindowMode(int savedWindowMode) {
        this.savedWindowMode = savedWindowMode;
    }

    public void setAutoActive(boolean active) {
        autoActive = active;
    }

    public void setFocusActive(boolean active) {
        focusActive = active;
    }

    public void setPtzActive(boolean active) {
        ptzActive = active;
    }

    public void setPresetActive(boolean active) {
        presetActive = active;
    }

    /**
     * Does nothing without a player. It undoes enterPtzMode: restores savedWindowMode if the group
     * is still at mode 1, notifies the listener, hides the bar, clears the auto state and every
     * sub-panel, deselects PTZ on both toolbars and re-enables window-group touch. Clearing auto
     * here sends no command.
     */
    public void exitPtzMode() {
        if (player == null) {
            return;
        }
        if (host.getWindowGroup().getWindowMode() == 1) {
            host.getWindowGroup().setWindowMode(savedWindowMode);
        }

        stateListener.onExit(player);
        setPtzActive(false);
        setPanelVisible(false);
        setAutoActive(false);
        setAutoSelected(false);
        resetPanels();
        topToolbar.setItemSelected(Toolbar.ActionType.PTZ, false);
        bottomToolbar.setItemSelected(Toolbar.ActionType.PTZ, false);
        host.getWindowGroup().setIsTouchEnable(true);
    }

    /**
     * Focal-length buttons are enabled regardless of the argument. A CloudChannel player, for
     * which setPlayer passes false, therefore keeps zoom, which matches dispatchCommand letting
     * codes 9 and 10 through for cloud channels.
     */
    public void setControlsEnabled(boolean enabled) {
        autoImage.setEnabled(enabled);
        apertureImage.setEnabled(enabled);
        presetPointImage.setEnabled(enabled);
        focusImage.setEnabled(enabled);
        landscapeFocusButton.setEnabled(enabled);
        landscapeAutoButton.setEnabled(enabled);
        landscapeApertureButton.setEnabled(enabled);
        landscapePresetButton.setEnabled(enabled);
        focalLengthImage.setEnabled(true);
        landscapeFocalLengthButton.setEnabled(true);
    }

    public int getSavedWindowMode() {
        return savedWindowMode;
    }

    public void setFocalLengthActive(boolean active) {
        focalLengthActive = active;
    }

    /**
     * Hides all four sub-frames and clears their flags, then calls hidePopFrameIfNeeded. That last
     * step is what hides popFrame on phones, because setFocalLengthFrameVisible makes popFrame
     * visible even when hiding. On tablets popFrame stays visible.
     */
    public final void resetPanels() {
        setFocalLengthFrameVisible(false);
        setFocusFrameVisible(false);
        setApertureFrameVisible(false);
        setPresetFrameVisible(false);
        setFocalLengthActive(false);
        setFocusActive(false);
        setApertureActive(false);
        setPresetActive(false);
        hidePopFrameIfNeeded();
    }

    /**
     * Showing also reveals popFrame, while hiding leaves popFrame as it is.
     */
    public void setApertureFrameVisible(boolean visible) {
        int visibilityValue = visible ? View.VISIBLE : View.GONE;
        if (visible) {
            popFrame.setVisibility(View.VISIBLE);
        }
        apertureFrame.setVisibility(visibilityValue);

        // Orientation is read at call time, so only the currently shown bar's button gets the
        // selection. The other bar's button keeps its previous state.
        if (CustomApplication.getInstance().getMonitor().isLandscape()) {
            landscapeApertureButton.setSelected(visible);
        } else {
            apertureImage.setSelected(visible);
        }
    }

    /**
     * Tablets keep popFrame on screen; only phones hide it here.
     */
    public void hidePopFrameIfNeeded() {
        if (!CustomApplication.getInstance().getMonitor().isTablet()) {
            popFrame.setVisibility(View.GONE);
        }
    }

    /**
     * Only the button of the bar for the current orientation is updated.
     */
    public void setAutoSelected(boolean selected) {
        if (CustomApplication.getInstance().getMonitor().isLandscape()) {
            landscapeAutoButton.setSelected(selected);
        } else {
            autoImage.setSelected(selected);
        }
    }

    /**
     * Creates the handler, hooks toolbarListener to both toolbars, then binds the bar images from
     * either the tablet or the phone layout, using the same fields with different ids. The
     * landscape bar is always bound. Pop-frame add/subtract buttons get touchListener rather than
     * a click listener, so both press and release send a command. The wheels offer hundreds 0..2
     * and tens and ones 0..9, all cyclic, so 0..299 can be picked and onClick range-checks the
     * result.
     */
    public final void initViews() {
        handler = new Handler();

        topToolbar = host.getPortraitToolbar();
        bottomToolbar = host.getLandscapeToolbar();

        topToolbar.addOnItemClickListener(toolbarListener);
        bottomToolbar.addOnItemClickListener(toolbarListener);

        if (CustomApplication.getInstance().getMonitor().isTablet()) {
            ptzBar = host.getTabletPtzFrame();
            autoImage = ((ImageView) ptzBar.findViewById(R.id.tablet_ptz_auto_img));
            autoImage.setOnClickListener(this);
            focalLengthImage = ((ImageView) ptzBar.findViewById(R.id.tablet_ptz_focal_length_img));
            focalLengthImage.setOnClickListener(this);
            focusImage = ((ImageView) ptzBar.findViewById(R.id.tablet_ptz_focus_img));
            focusImage.setOnClickListener(this);
            apertureImage = ((ImageView) ptzBar.findViewById(R.id.tablet_ptz_aperture_img));
            apertureImage.setOnClickListener(this);
            presetPointImage = ((ImageView) ptzBar.findViewById(R.id.tablet_ptz_preset_point_img));
            presetPointImage.setOnClickListener(this);
        } else {
            ptzBar = host.getPtzFrame();
            autoImage = ((ImageView) ptzBar.findViewById(R.id.ptz_auto));
            autoImage.setOnClickListener(this);
            focalLengthImage = ((ImageView) ptzBar.findViewById(R.id.ptz_focal_length));
            focalLengthImage.setOnClickListener(this);
            focusImage = ((ImageView) ptzBar.findViewById(R.id.ptz_focus));
            focusImage.setOnClickListener(this);
            apertureImage = ((ImageView) ptzBar.findViewById(R.id.ptz_aperture));
            apertureImage.setOnClickListener(this);
            presetPointImage = ((ImageView) ptzBar.findViewById(R.id.ptz_preset_point));
            presetPointImage.setOnClickListener(this);
        }
        landscapePtzBar = host.getLandscapePtzFrame();
        landscapeAutoButton = (ImageButton) landscapePtzBar.findViewById(R.id.landscape_ptz_auto_img);
        landscapeAutoButton.setOnClickListener(this);
        landscapeFocalLengthButton = (ImageButton) landscapePtzBar.findViewById(R.id.landscape_ptz_focal_length_img);
        landscapeFocalLengthButton.setOnClickListener(this);
        landscapeFocusButton = (ImageButton) landscapePtzBar.findViewById(R.id.landscape_ptz_focus_img);
        landscapeFocusButton.setOnClickListener(this);
        landscapeApertureButton = (ImageButton) landscapePtzBar.findViewById(R.id.landscape_ptz_aperture_img);
        landscapeApertureButton.setOnClickListener(this);
        landscapePresetButton =(ImageButton) landscapePtzBar.findViewById(R.id.landscape_ptz_preset_point_img);
        landscapePresetButton.setOnClickListener(this);

        popFrame = host.getPtzPopFrame();
        popFrame.setOnClickListener(this);
        popPanel = ((LinearLayout) popFrame.findViewById(R.id.ptz_pop_panel));

        focalLengthFrame = ((LinearLayout) popFrame.findViewById(R.id.ptz_pop_focal_length_frame));
        popFocalLengthAdd = ((ImageButton) popFrame.findViewById(R.id.ptz_pop_focal_length_add));
        popFocalLengthSubtract = ((ImageButton) popFrame.findViewById(R.id.ptz_pop_focal_length_subtract));
        popFocalLengthAdd.setOnTouchListener(touchListener);
        popFocalLengthSubtract.setOnTouchListener(touchListener);

        focusFrame = ((LinearLayout) popFrame.findViewById(R.id.ptz_pop_focus_frame));
        popFocusAdd = ((ImageButton) popFrame.findViewById(R.id.ptz_pop_focus_add));
        popFocusSubtract = ((ImageButton) popFrame.findViewById(R.id.ptz_pop_focus_subtract));
        popFocusAdd.setOnTouchListener(touchListener);
        popFocusSubtract.setOnTouchListener(touchListener);

        apertureFrame = ((LinearLayout) popFrame.findViewById(R.id.ptz_pop_aperture_frame));
        popApertureAdd = ((ImageButton) popFrame.findViewById(R.id.ptz_pop_aperture_add));
        popApertureSubtract = ((ImageButton) popFrame.findViewById(R.id.ptz_pop_aperture_subtract));
        popApertureAdd.setOnTouchListener(touchListener);
        popApertureSubtract.setOnTouchListener(touchListener);

        presetFrame = ((LinearLayout) popFrame.findViewById(R.id.ptz_pop_preset_frame));

        hundredPicker = ((NumberPicker) popFrame.findViewById(R.id.hundred_picker_view));
        hundredPicker.setAdapter(new NumericWheelAdapter(0, 2, "%d"));
        hundredPicker.setCyclic(true);
        hundredPicker.setPickerListener(pickerListener);

        tenPicker = ((NumberPicker) popFrame.findViewById(R.id.ten_picker_view));
        tenPicker.setAdapter(new NumericWheelAdapter(0, 9, "%d"));
        tenPicker.setCyclic(true);
        tenPicker.setPickerListener(pickerListener);

        onePicker = ((NumberPicker) popFrame.findViewById(R.id.one_picker_view));
        onePicker.setAdapter(new NumericWheelAdapter(0, 9, "%d"));
        onePicker.setCyclic(true);
        onePicker.setPickerListener(pickerListener);

        presetGetButton = ((Button) popFrame.findViewById(R.id.ptz_pop_preset_get));
        presetGetButton.setOnClickListener(this);

        presetSetButton = ((Button) popFrame.findViewById(R.id.ptz_pop_preset_set));
        presetSetButton.setOnClickListener(this);

        presetDelButton = ((Button) popFrame.findViewById(R.id.ptz_pop_preset_del));
        presetDelButton.setOnClickListener(this);
    }

    /**
     * Same pattern as setApertureFrameVisible, applied to the focus frame and focus buttons.
     */
    public void setFocusFrameVisible(boolean visible) {
        int visibilityValue = visible ? View.VISIBLE : View.GONE;
        if (visible) {
            popFrame.setVisibility(View.VISIBLE);
        }
        focusFrame.setVisibility(visibilityValue);

        if (CustomApplication.getInstance().getMonitor().isLandscape()) {
            landscapeFocusButton.setSelected(visible);
        } else {
            focusImage.setSelected(visible);
        }
    }

    public final void initListeners() {
        toolbarListener = new Toolbar.OnItemClickListener() {
            @Override
            public void onItemClick(Toolbar.ItemView item) {
                // Only the PTZ item is handled, toggling PTZ mode in or out.
                Toolbar.ActionType title = item.getItemData().getType();
                switch (title) {
                    case PTZ:
                        togglePtzActive();
                        break;
                    default:
                        break;
                }
            }
        };

        // ACTION_DOWN sends the button's code with start false; ACTION_UP or ACTION_CANCEL sends
        // it with start true, both at speed 2. Handling cancel means a gesture taken over by a
        // parent still gets the start-true command. Returning false leaves the event to the view's
        // own handling.
        touchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        int commandCode = toCommandCode(view.getId());
                        if (commandCode != -1) {
                            dispatchCommand(commandCode, false, 2, player);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        commandCode = toCommandCode(view.getId());
                        if (commandCode != -1) {
                            dispatchCommand(commandCode, true, 2, player);
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }
        };

        // Set on all three wheels, but this instance does nothing when a value changes.
        pickerListener = new PickerListener() {
            @Override
            public void onValueChanged() {
                // The preset number is range-checked when a preset button is clicked.
            }
        };
    }

    /**
     * In portrait, popFrame and the phone or tablet bar are toggled together. In landscape, only
     * landscapePtzBar is toggled, leaving the other views as they were.
     */
    public void setPanelVisible(boolean visible) {
        boolean isLandscape = CustomApplication.getInstance().getMonitor().isLandscape();
        if (visible) {
            if (!isLandscape) {
                popFrame.setVisibility(View.VISIBLE);
                ptzBar.setVisibility(View.VISIBLE);
                return;
            }
            landscapePtzBar.setVisibility(View.VISIBLE);
            return;
        }
        if (!isLandscape) {
            popFrame.setVisibility(View.GONE);
            ptzBar.setVisibility(View.GONE);
            return;
        }
        landscapePtzBar.setVisibility(View.GONE);
    }

    /**
     * Opening resets the wheels to 0, 0, 1, so the preset number starts at 1, the lowest value
     * onClick accepts.
     */
    public void setPresetFrameVisible(boolean visible) {
        int visibilityValue = visible ? View.VISIBLE : View.GONE;
        if (visible) {
            hundredPicker.setCurrentItem(0, false);
            tenPicker.setCurrentItem(0, false);
            onePicker.setCurrentItem(1, false);
            popFrame.setVisibility(View.VISIBLE);
        }
        presetFrame.setVisibility(visibilityValue);

        if (CustomApplication.getInstance().getMonitor().isLandscape()) {
            landscapePresetButton.setSelected(visible);
        } else {
            presetPointImage.setSelected(visible);
        }
    }

    public boolean isApertureActive() {
        return apertureActive;
    }

    /**
     * Unlike the other frame setters, this sets popFrame visible whether showing or hiding. Its
     * hiding callers, onClick and resetPanels, follow it with hidePopFrameIfNeeded.
     */
    public void setFocalLengthFrameVisible(boolean visible) {
        popFrame.setVisibility(View.VISIBLE);
        int visibilityValue = visible ? View.VISIBLE : View.GONE;
        focalLengthFrame.setVisibility(visibilityValue);

        if (CustomApplication.getInstance().getMonitor().isLandscape()) {
            landscapeFocalLengthButton.setSelected(visible);
        } else {
            focalLengthImage.setSelected(visible);
        }
    }

    public boolean isAutoActive() {
        return autoActive;
    }

    public boolean isFocusActive() {
        return focusActive;
    }

    /**
     * b false posts turning auto on and selecting its button; b true posts turning both off.
     * Either change runs on the handler's thread.
     */
    public final void postAction(final boolean b) {
        Runnable action;
        if (!b) {
            action = new Runnable() {
                @Override
                public void run() {
                    setAutoActive(true);
                    setAutoSelected(true);
                }
            };
        } else {
            action = new Runnable() {
                @Override
                public void run() {
                    setAutoActive(false);
                    setAutoSelected(false);
                }
            };
        }
        handler.post(action);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        switch (id) {
            case R.id.landscape_ptz_aperture_img:
            case R.id.ptz_aperture:
            case R.id.tablet_ptz_aperture_img:
                if (isApertureActive()) {
                    setApertureFrameVisible(false);
                    setApertureActive(false);
                    break;
                }
                resetPanels();
                setApertureFrameVisible(true);
                setApertureActive(true);
                return;
            case R.id.landscape_ptz_auto_img:
            case R.id.ptz_auto:
            case R.id.tablet_ptz_auto_img:
                // Sends code 0 with start true when auto is already on, and start false otherwise.
                // The auto flag itself changes only when onPtzResult reports back.
                if (isAutoActive()) {
                    dispatchCommand(0, true, 2, player);
                    return;
                }
                dispatchCommand(0, false, 2, player);
                return;
            case R.id.landscape_ptz_focal_length_img:
            case R.id.ptz_focal_length:
            case R.id.tablet_ptz_focal_length_img:
                if (isFocalLengthActive()) {
                    setFocalLengthFrameVisible(false);
                    setFocalLengthActive(false);
                    break;
                }
                resetPanels();
                setFocalLengthFrameVisible(true);
                setFocalLengthActive(true);
                return;
            case R.id.landscape_ptz_focus_img:
            case R.id.ptz_focus:
            case R.id.tablet_ptz_focus_img:
                if (isFocusActive()) {
                    setFocusFrameVisible(false);
                    setFocusActive(false);
                    break;
                }
                resetPanels();
                setFocusFrameVisible(true);
                setFocusActive(true);
                return;
            case R.id.landscape_ptz_preset_point_img:
            case R.id.ptz_preset_point:
            case R.id.tablet_ptz_preset_point_img:
                if (isPresetActive()) {
                    setPresetFrameVisible(false);
                    setPresetActive(false);
                    break;
                }
                resetPanels();
                setPresetFrameVisible(true);
                setPresetActive(true);
                return;
            // Tapping the pop frame closes all sub-panels on phones. On tablets it only hides
            // popFrame and leaves the active flags set.
            case R.id.ptz_pop_frame:
                if (!CustomApplication.getInstance().getMonitor().isTablet()) {
                    resetPanels();
                    return;
                }
                popFrame.setVisibility(View.GONE);
                return;
            case R.id.ptz_pop_preset_del:
            case R.id.ptz_pop_preset_get:
            case R.id.ptz_pop_preset_set: {
                // Builds the preset number from the three wheels; for example, 1, 2, 8 gives 128.
                // Values outside 1..256, such as 0 or 2, 5, 7 giving 257, show a range toast and
                // send nothing. When auto is on, code 0 with start true is sent before the preset
                // command.
                int hundreds = hundredPicker.getCurrentItem();
                int tens = tenPicker.getCurrentItem();
                int ones = onePicker.getCurrentItem();
                int presetIdx = hundreds * 100 + tens * 10 + ones;
                if (presetIdx >= 1 && presetIdx <= 256) {
                    if (isAutoActive()) {
                        dispatchCommand(0, true, 2, player);
                    }
                    runPresetAsync(toCommandCode(id), presetIdx);
                    return;
                }
                ToastHelper.showToast(host.getContext(), R.string.kPresetPositionRange, 0);
                return;
            }
            default:
                return;
        }
        hidePopFrameIfNeeded();
    }

    public boolean isPtzActive() {
        return ptzActive;
    }

    public boolean isPresetActive() {
        return presetActive;
    }

    public boolean isFocalLengthActive() {
        return focalLengthActive;
    }

    /**
     * Requires a playing player. It saves the window mode before forcing it down to 1 when larger,
     * so exitPtzMode can restore it. The listener is told before the panel shows. PTZ is then
     * selected on both toolbars, and window-group touch stays disabled until exit.
     */
    public final void enterPtzMode() {
        if (player == null || player.getState() != PlayItem.PlayState.PLAYING) {
            return;
        }
        savedWindowMode = host.getWindowGroup().getWindowMode();
        stateListener.onEnter(player);
        setPtzActive(true);
        setPanelVisible(true);

        if (host.getWindowGroup().getWindowMode() > 1) {
            host.getWindowGroup().setWindowMode(1);
        }

        topToolbar.setItemSelected(Toolbar.ActionType.PTZ, true);
        bottomToolbar.setItemSelected(Toolbar.ActionType.PTZ, true);
        host.getWindowGroup().setIsTouchEnable(false);
    }

    public final void togglePtzActive() {
        if (isPtzActive()) {
            exitPtzMode();
        } else {
            enterPtzMode();
        }
    }

    /**
     * In landscape the margin is a fixed dimension. In portrait it is half the height left over by
     * the pages plus a dimension; for example, screen height 1920, monitor height 600 and page
     * mode 2 give (1920 - 1200 + 1) / 2 = 360 in integer division. The value is written into
     * popPanel's existing params, which must be RelativeLayout params for the cast.
     */
    public void updatePopMargin() {
        Context ctx = host.getContext();
        int bottomMargin;
        if (CustomApplication.getInstance().getMonitor().isLandscape()) {
            bottomMargin = (int) ctx.getResources()
                    .getDimension(R.dimen.landscape_pop_frame_bottom_margin);
        } else {
            bottomMargin = (CustomApplication.getInstance().getMonitor().getScreenHeight() -
                    (CustomApplication.getInstance().getMonitor().getHeight() * host.getPageMode()) + (host.getPageMode() - 1))
                    / 2;
            bottomMargin += (int) host.getContext()
                    .getResources().getDimension(R.dimen.portrait_pop_frame_bottom_margin);
        }

        ((RelativeLayout.LayoutParams) popPanel.getLayoutParams()).bottomMargin = bottomMargin;
    }

    public interface PickerListener {
        void onValueChanged();
    }

    /**
     * onEnter is called from enterPtzMode before the panel appears. onExit is called from
     * exitPtzMode after the window mode is restored, before flags and views are reset.
     */
    public interface PtzModeListener {
        void onEnter(PlayItem player);

        void onExit(PlayItem player);
    }

    /**
     * Only stored and returned here; it stays -1 until setWindowIndex is called.
     */
    public int windowIndex = -1;

    /**
     * Showing means PTZ mode is active, not that any particular view is visible.
     */
    public boolean isShowing() {
        return isPtzActive();
    }

    /**
     * Leaves PTZ mode entirely, with the same effects as toggling PTZ off.
     */
    public void hide() {
        exitPtzMode();
    }

    public int getWindowIndex() {
        return windowIndex;
    }

    public void setWindowIndex(int windowIndex) {
        this.windowIndex = windowIndex;
    }
}
