/*
 * Drives the playback speed controls. There are two sets of speed buttons: one looked up in the
 * host's speed bar and one in its landscape speed bar. Slow and fast step buttons sit in both bars
 * and in a popup. Each button feeds one shared listener. A click changes the current PlayItem's
 * speed through changeSpeed or applySpeedStep. These send the change to the player as single steps
 * via syncCameraSpeed, then redraw button selection, the toolbar speed icon and each playing
 * window's name with a speed suffix. setPlayItem must run before any speed change, since both
 * methods read playItem directly.
 */
package app.playback.control;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.device.model.channel.CloudChannel;
import app.liveview.PlayItem;
import app.liveview.PlayItem.PlaySpeed;
import app.liveview.PlayItem.PlayState;
import app.player.controller.DisplayManager;
import app.playback.util.DeviceNameFormatter;
import app.ui.widget.popup.LayoutPopup;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.ui.component.Toolbar;

public class PlaybackSpeedController {
    // 面板和弹出对话框
    private LinearLayout newBarRoot, oldBarRoot;
    /**
     * Built once in createPopup. It holds the fast and slow images, and the listeners set in
     * bindListeners size it and track its show and dismiss.
     */
    private LayoutPopup speedDialog;

    // 竖屏新版倍速按钮
    private LinearLayout newBar, oldBar; // 新旧切换
    /**
     * These layouts are the click targets; the ImageViews on the next line only carry the selected
     * state that marks the current speed.
     */
    private LinearLayout quarterLayout, halfLayout, oneLayout, doubleLayout, fourfoldLayout;
    private ImageView quarterImage, halfImage, oneImage, doubleImage, fourfoldImage;

    // 竖屏新版加减按钮
    private LinearLayout slowLayout, fastLayout;
    /**
     * Taken from the popup content rather than from either bar, so they stay null until
     * createPopup runs.
     */
    private ImageView slowImage, fastImage;

    // 竖屏旧版倍速按钮（全屏共用）
    private LinearLayout quarterLayoutOld, halfLayoutOld, oneLayoutOld, doubleLayoutOld, fourfoldLayoutOld;
    /**
     * Same ids as the new set but looked up under oldBarRoot, so each selection change is applied
     * to both sets to keep them matching.
     */
    private ImageView quarterImageOld, halfImageOld, oneImageOld, doubleImageOld, fourfoldImageOld;

    // 竖屏旧版加减按钮（全屏共用）
    private LinearLayout slowLayoutOld, fastLayoutOld;

    // 旧版切换按钮
    private LinearLayout switchOldBar, spareLayout;

    // 外部依赖
    private PlaybackFragment host;
    private Toolbar toolbar;
    /**
     * The channel the controls act on. changeSpeed and applySpeedStep read it directly, so it must
     * be set first.
     */
    private PlayItem playItem;

    /**
     * Order matters: the two roots must be read before bindViews searches them, and bindViews must
     * run before bindListeners attaches listeners to the views it found.
     */
    public PlaybackSpeedController(PlaybackFragment host, Toolbar toolbar) {
        this.host = host;
        this.toolbar = toolbar;
        newBarRoot = host.getSpeedBar();
        oldBarRoot = host.getLandscapeSpeedBar();
        bindViews();
        bindListeners();
    }

    public void dismissDialog() {
        if (speedDialog != null)
            speedDialog.dismiss();
    }

    /**
     * Closes the quality menu first so the two menus are not shown together. It then marks the
     * speed menu shown or hidden according to isNew, and shows the new bar.
     */
    public void setSpeedMode(boolean isNew) {
        if (host.isQualityShown()) {
            toolbar.setItemSelected(Toolbar.ActionType.QUALITY, false);
            host.setQualityMenuShown(false);
        }

        // The speed toolbar item's selected state and the host's speed-menu flag are set to the
        // same value here.
        toolbar.setItemSelected(Toolbar.ActionType.PLAY_SPEED, isNew);
        host.setSpeedMenuShown(isNew);

        // refreshPlayingSpeed reads the toolbar selection set just above, so this order decides
        // whether window names get the speed suffix.
        refreshPlayingSpeed(playItem);
        setBarVisibility(true);
    }

    /**
     * Switches between the two bars inside the speed panel, leaving exactly one of them visible.
     */
    public void setBarVisibility(boolean isNew) {
        if (isNew) {
            newBar.setVisibility(View.VISIBLE);
            oldBar.setVisibility(View.GONE);
        } else {
            newBar.setVisibility(View.GONE);
            oldBar.setVisibility(View.VISIBLE);
        }
    }

    // 仅调用一次
    private void bindViews() {
        // 竖屏新版倍速面板
        newBar = (LinearLayout) newBarRoot.findViewById(R.id.playback_speed_new_bar);
        // The new bar starts visible and the old bar hidden, the same state setBarVisibility(true)
        // produces.
        newBar.setVisibility(View.VISIBLE);

        oldBar = (LinearLayout) newBarRoot.findViewById(R.id.playback_speed_old_bar);
        oldBar.setVisibility(View.GONE);

        quarterLayout = (LinearLayout) newBarRoot.findViewById(R.id.playback_speed_quarter);
        quarterImage = (ImageView) newBarRoot.findViewById(R.id.playback_speed_quarter_img);

        halfLayout = (LinearLayout) newBarRoot.findViewById(R.id.playback_speed_half);
        halfImage = (ImageView) newBarRoot.findViewById(R.id.playback_speed_half_img);

        oneLayout = (LinearLayout) newBarRoot.findViewById(R.id.playback_speed_one);
        oneImage = (ImageView) newBarRoot.findViewById(R.id.playback_speed_one_img);

        doubleLayout = (LinearLayout) newBarRoot.findViewById(R.id.playback_speed_double);
        doubleImage = (ImageView) newBarRoot.findViewById(R.id.playback_speed_double_img);

        fourfoldLayout = (LinearLayout) newBarRoot.findViewById(R.id.playback_speed_fourfold);
        fourfoldImage = (ImageView) newBarRoot.findViewById(R.id.playback_speed_fourfold_img);

        // 用于切换的加减按钮
        slowLayout = (LinearLayout) newBarRoot.findViewById(R.id.playback_speed_slow_layout);
        fastLayout = (LinearLayout) newBarRoot.findViewById(R.id.playback_speed_fast_layout);

        switchOldBar = (LinearLayout) newBarRoot.findViewById(R.id.playback_speed_switch_old_bar);

        // 横屏旧版按钮
        quarterLayoutOld = (LinearLayout) oldBarRoot.findViewById(R.id.playback_speed_quarter);
        // The landscape set reuses the same ids as the portrait set, looked up under oldBarRoot
        // instead of newBarRoot.
        quarterImageOld = (ImageView) oldBarRoot.findViewById(R.id.playback_speed_quarter_img);

        halfLayoutOld = (LinearLayout) oldBarRoot.findViewById(R.id.playback_speed_half);
        halfImageOld = (ImageView) oldBarRoot.findViewById(R.id.playback_speed_half_img);

        oneLayoutOld = (LinearLayout) oldBarRoot.findViewById(R.id.playback_speed_one);
        oneImageOld = (ImageView) oldBarRoot.findViewById(R.id.playback_speed_one_img);

        doubleLayoutOld = (LinearLayout) oldBarRoot.findViewById(R.id.playback_speed_double);
        doubleImageOld = (ImageView) oldBarRoot.findViewById(R.id.playback_speed_double_img);

        fourfoldLayoutOld = (LinearLayout) oldBarRoot.findViewById(R.id.playback_speed_fourfold);
        fourfoldImageOld = (ImageView) oldBarRoot.findViewById(R.id.playback_speed_fourfold_img);


        // 加减速按钮
        slowLayoutOld = (LinearLayout) oldBarRoot.findViewById(R.id.playback_speed_slow_layout);
        fastLayoutOld = (LinearLayout) oldBarRoot.findViewById(R.id.playback_speed_fast_layout);

        // 弹出对话框
        createPopup();
    }

    /**
     * Builds the popup on the host's content view, inflates its layout and pulls the fast and slow
     * images from it. bindListeners needs both images to be non-null.
     */
    private void createPopup() {
        speedDialog = new LayoutPopup(host.getContentView());
        speedDialog.setContentLayout(R.layout.tool_bar_playback_speed);
        fastImage = (ImageView) speedDialog.getContentView().findViewById(R.id.speed_fast);
        slowImage = (ImageView) speedDialog.getContentView().findViewById(R.id.speed_slow);
    }

    /**
     * 非播放状态或云录像时关闭倍速菜单。
     */
    public void disableSpeedIfNotPlaying(PlayItem play) {
        // A cloud recording closes the speed menu even while it is playing.
        if (play.getState() != PlayState.PLAYING || play.getPlayback() instanceof CloudChannel) {
            toolbar.setItemSelected(Toolbar.ActionType.PLAY_SPEED, false);
            host.setSpeedMenuShown(false);
        }
    }

    /**
     * 根据倍速和云录像来判定倍速按钮的选中状态和透明度
     *
     * @param play
     * @param newSpeed
     */
    public void onSpeedChanged(PlayItem play, PlaySpeed newSpeed) {
        // The menu state is settled first so that refreshPlayingSpeed, run last, sees whether the
        // speed item is still selected and picks the suffixed or plain name.
        disableSpeedIfNotPlaying(play);
        updateSpeedButtons(play, newSpeed);
        updateToolbarAlpha(play);
        refreshPlayingSpeed(play);
    }

    /**
     * Uses one SpeedClickListener for the toolbar and one SpeedButtonListener shared by every
     * speed, step and popup button, each holding this controller.
     */
    private void bindListeners() {
        // Toolbar
        SpeedClickListener clickListener = new SpeedClickListener(this);
        toolbar.addOnItemClickListener(clickListener);

        // 倍速按钮
        SpeedButtonListener speedButtonListener = new SpeedButtonListener(this);
        quarterLayout.setOnClickListener(speedButtonListener);
        halfLayout.setOnClickListener(speedButtonListener);
        oneLayout.setOnClickListener(speedButtonListener);
        doubleLayout.setOnClickListener(speedButtonListener);
        fourfoldLayout.setOnClickListener(speedButtonListener);

        quarterLayoutOld.setOnClickListener(speedButtonListener);
        halfLayoutOld.setOnClickListener(speedButtonListener);
        oneLayoutOld.setOnClickListener(speedButtonListener);
        doubleLayoutOld.setOnClickListener(speedButtonListener);
        fourfoldLayoutOld.setOnClickListener(speedButtonListener);

        // 加减速按钮，加减速图标
        slowLayout.setOnClickListener(speedButtonListener);
        fastLayout.setOnClickListener(speedButtonListener);
        slowLayoutOld.setOnClickListener(speedButtonListener);
        fastLayoutOld.setOnClickListener(speedButtonListener);
        fastImage.setOnClickListener(speedButtonListener);
        slowImage.setOnClickListener(speedButtonListener);

        // 弹出对话框
        speedDialog.setSizeSource(new PopupSizeProvider(this));
        SpeedDialogListener dialogListener = new SpeedDialogListener(this);
        speedDialog.setPopupCallback(dialogListener);
    }

    /**
     * The old speed is read before it is overwritten because syncCameraSpeed needs the difference
     * between old and new.
     */
    void changeSpeed(PlaySpeed newSpeed) {
        PlaySpeed oldSpeed = playItem.getPlaySpeed();
        playItem.setPlaySpeed(newSpeed);
        syncCameraSpeed(playItem, oldSpeed, newSpeed);
        updateSpeedButtons(playItem, newSpeed);
        refreshPlayingSpeed(playItem);
    }

    void applySpeedStep(int step) {
        PlaySpeed oldSpeed = playItem.getPlaySpeed();
        // The step is added to the speed's integer value; for example, a step of +1 from a speed
        // with value v targets v + 1.
        int targetIntValue = oldSpeed.value + step;
        // A target below SIXTEENTH's value disables every slow control and leaves the speed
        // unchanged. A target above SIXTEENFOLD's value does the same for the fast controls. Any
        // target in range re-enables all six step controls.
        if (targetIntValue < PlaySpeed.SIXTEENTH.value) {
            slowLayoutOld.setEnabled(false);
            slowLayout.setEnabled(false);
            slowImage.setEnabled(false);
            return;
        } else if (targetIntValue > PlaySpeed.SIXTEENFOLD.value) {
            fastLayout.setEnabled(false);
            fastLayoutOld.setEnabled(false);
            fastImage.setEnabled(false);
            return;
        } else {
            slowLayoutOld.setEnabled(true);
            slowLayout.setEnabled(true);
            fastLayout.setEnabled(true);
            fastLayoutOld.setEnabled(true);
            fastImage.setEnabled(true);
            slowImage.setEnabled(true);
        }
        // Looks up the constant whose value equals the target. If none matches, newSpeed stays
        // null and nothing is changed or sent to the player.
        PlaySpeed newSpeed = null;
        for (int i = 0; i < PlaySpeed.values().length; i++) {
            if (PlaySpeed.values()[i].value == targetIntValue) {
                newSpeed = PlaySpeed.values()[i];
                break;
            }
        }

        if (newSpeed != null) {
            playItem.setPlaySpeed(newSpeed);
            syncCameraSpeed(playItem, oldSpeed, newSpeed);
            updateSpeedButtons(playItem, newSpeed);
            refreshPlayingSpeed(playItem);
        }
    }

    /**
     * 同步后端多次
     *
     * @param play
     * @param oldSpeed 旧值
     * @param newSpeed 新值
     */
    public void syncCameraSpeed(PlayItem play, PlaySpeed oldSpeed, PlaySpeed newSpeed) {
        // The player moves one step per unit of difference. If the old value is 3 and the new
        // value is 1, offset is -2 and stepDown runs twice. Equal speeds send nothing.
        int offset = newSpeed.value - oldSpeed.value; // 新旧差
        if (offset < 0) {
            for (int i = 0; i < -offset; i++) {
                // The second argument is 1 when the new speed's value is at least FOURFOLD's, else
                // 0. The same flag is passed on every step of the loop.
                DisplayManager.getInstance().stepDown(play.getContainer().getSurfaceView(), newSpeed.value >= PlaySpeed.FOURFOLD.value ? 1 : 0);
            }
        } else if (offset > 0) {
            for (int i = 0; i < offset; i++) {
                DisplayManager.getInstance().stepUp(play.getContainer().getSurfaceView(), newSpeed.value >= PlaySpeed.FOURFOLD.value ? 1 : 0);
            }
        }
    }


    /**
     * 刷新实时的倍速
     *
     * @param play 操作面板所对应的通道（用于倍速提示）
     */
    public void refreshPlayingSpeed(PlayItem play) {
        // Walks every window, not just play, because each playing window shows its own speed in
        // its name.
        java.util.List<PlayItem> items = host.getWindowController().getWindows();
        for (PlayItem item : items) {
            if (item == null || item.getState() != PlayState.PLAYING) {
                continue;
            }

            // While the speed item is selected, each name gets a suffix of the item's speed label
            // in parentheses. Otherwise null is passed and the name is shown without it.
            if (toolbar.isItemSelected(Toolbar.ActionType.PLAY_SPEED)) {
                DeviceNameFormatter.format(item, item.getLiveStream().getName(), item.getPlayback().getName(), "(" + item.getPlaySpeed().label + ")");
                // Only the panel's own channel drives the slow and fast buttons, so other windows'
                // speeds leave them alone.
                if (play != null && item.equals(play))
                    updateSlowFastButtons(play);
            } else {
                DeviceNameFormatter.format(item, item.getLiveStream().getName(), item.getPlayback().getName(), null);
            }
        }
    }

    /**
     * 刷新按钮上矢量图的选中状态
     *
     * @param newSpeed
     */
    public void updateSpeedButtons(PlayItem play, PlaySpeed newSpeed) {
        // With no channel, or one that is neither playing nor paused, the menu is closed and
        // toolbar item index 3 in both the portrait and landscape lists gets the one-speed icon.
        // The method then returns without touching the buttons.
        if (play == null || (play.getState() != PlayState.PLAYING
                && play.getState() != PlayState.PAUSE)) {
            host.setSpeedMenuShown(false);
            ((Toolbar.ToolbarItem) host.getToolbarController().getPortraitItems().get(3)).setIconResource(R.drawable.playback_speed_one_s);
            ((Toolbar.ToolbarItem) host.getToolbarController().getLandscapeItems().get(3)).setIconResource(R.drawable.fullscreen_playback_speed_one_s);
            toolbar.setItemSelected(Toolbar.ActionType.PLAY_SPEED, false);
            toolbar.refresh();
            return;
        }

        // Every button in both sets is cleared first, so at most one speed is shown selected after
        // the switch.
        quarterImage.setSelected(false);
        quarterImageOld.setSelected(false);
        halfImage.setSelected(false);
        halfImageOld.setSelected(false);
        oneImage.setSelected(false);
        oneImageOld.setSelected(false);
        doubleImage.setSelected(false);
        doubleImageOld.setSelected(false);
        fourfoldImage.setSelected(false);
        fourfoldImageOld.setSelected(false);

        // A null newSpeed falls back to the channel's current speed.
        PlaySpeed select = newSpeed;
        if (select == null) {
            select = play.getPlaySpeed();
        }
        switch (select) {
            case QUARTER:
                quarterImage.setSelected(true);
                quarterImageOld.setSelected(true);
                ((Toolbar.ToolbarItem) host.getToolbarController().getPortraitItems().get(3)).setIconResource(R.drawable.playback_speed_quarter_s);
                ((Toolbar.ToolbarItem) host.getToolbarController().getLandscapeItems().get(3)).setIconResource(R.drawable.fullscreen_playback_speed_quarter_s);
                break;
            case HALF:
                halfImage.setSelected(true);
                halfImageOld.setSelected(true);
                ((Toolbar.ToolbarItem) host.getToolbarController().getPortraitItems().get(3)).setIconResource(R.drawable.playback_speed_half_s);
                ((Toolbar.ToolbarItem) host.getToolbarController().getLandscapeItems().get(3)).setIconResource(R.drawable.fullscreen_playback_speed_half_s);
                break;
            case ONE:
                oneImage.setSelected(true);
                oneImageOld.setSelected(true);
                ((Toolbar.ToolbarItem) host.getToolbarController().getPortraitItems().get(3)).setIconResource(R.drawable.playback_speed_one_s);
                ((Toolbar.ToolbarItem) host.getToolbarController().getLandscapeItems().get(3)).setIconResource(R.drawable.fullscreen_playback_speed_one_s);
                break;
            case DOUBLE:
                doubleImage.setSelected(true);
                doubleImageOld.setSelected(true);
                ((Toolbar.ToolbarItem) host.getToolbarController().getPortraitItems().get(3)).setIconResource(R.drawable.playback_speed_double_s);
                ((Toolbar.ToolbarItem) host.getToolbarController().getLandscapeItems().get(3)).setIconResource(R.drawable.fullscreen_playback_speed_double_s);
                break;
            case FOURFOLD:
                fourfoldImage.setSelected(true);
                fourfoldImageOld.setSelected(true);
                ((Toolbar.ToolbarItem) host.getToolbarController().getPortraitItems().get(3)).setIconResource(R.drawable.playback_speed_fourfold_s);
                ((Toolbar.ToolbarItem) host.getToolbarController().getLandscapeItems().get(3)).setIconResource(R.drawable.fullscreen_playback_speed_fourfold_s);
                break;
            // This speed and the three below have no panel button, so they only change the toolbar
            // icon and every panel button stays cleared.
            case OKTA:
                ((Toolbar.ToolbarItem) host.getToolbarController().getPortraitItems().get(3)).setIconResource(R.drawable.playback_speed_okta_s);
                ((Toolbar.ToolbarItem) host.getToolbarController().getLandscapeItems().get(3)).setIconResource(R.drawable.fullscreen_playback_speed_okta_s);
                break;
            case EIGHTFOLD:
                ((Toolbar.ToolbarItem) host.getToolbarController().getPortraitItems().get(3)).setIconResource(R.drawable.playback_speed_eightfold_s);
                ((Toolbar.ToolbarItem) host.getToolbarController().getLandscapeItems().get(3)).setIconResource(R.drawable.fullscreen_playback_speed_eightfold_s);
                break;
            case SIXTEENFOLD:
                ((Toolbar.ToolbarItem) host.getToolbarController().getPortraitItems().get(3)).setIconResource(R.drawable.playback_speed_sixteenfold_s);
                ((Toolbar.ToolbarItem) host.getToolbarController().getLandscapeItems().get(3)).setIconResource(R.drawable.fullscreen_playback_speed_sixteenfold_s);
                break;
            case SIXTEENTH:
                ((Toolbar.ToolbarItem) host.getToolbarController().getPortraitItems().get(3)).setIconResource(R.drawable.playback_speed_sixteenth_s);
                ((Toolbar.ToolbarItem) host.getToolbarController().getLandscapeItems().get(3)).setIconResource(R.drawable.fullscreen_playback_speed_sixteenth_s);
                break;
        }
        // Redraws the toolbar so the new icon and selection show.
        toolbar.refresh();
    }

    private void updateSlowFastButtons(PlayItem play) {
        // At or below SIXTEENTH the slow controls are dimmed and the fast ones enabled. At or
        // above SIXTEENFOLD it is the reverse. In between, all six are enabled.
        if (play.getPlaySpeed().value <= PlaySpeed.SIXTEENTH.value) {
            setLayoutEnabled(slowLayout, false);
            setLayoutEnabled(slowLayoutOld, false);
            setImageEnabled(slowImage, false);
            setLayoutEnabled(fastLayout, true);
            setLayoutEnabled(fastLayoutOld, true);
            setImageEnabled(fastImage, true);
        } else if (play.getPlaySpeed().value >= PlaySpeed.SIXTEENFOLD.value) {
            setLayoutEnabled(fastLayout, false);
            setLayoutEnabled(fastLayoutOld, false);
            setImageEnabled(fastImage, false);
            setLayoutEnabled(slowLayoutOld, true);
            setLayoutEnabled(slowLayout, true);
            setImageEnabled(slowImage, true);
        } else {
            setLayoutEnabled(slowLayoutOld, true);
            setLayoutEnabled(slowLayout, true);
            setLayoutEnabled(fastLayout, true);
            setLayoutEnabled(fastLayoutOld, true);
            setImageEnabled(slowImage, true);
            setImageEnabled(fastImage, true);
        }
    }

    private void setImageEnabled(ImageView image, boolean isEnable) {
        if (image != null) {
            image.setEnabled(isEnable);
            // A disabled image is drawn at alpha 127, about half of the full 255.
            int alpha = isEnable ? 255 : 127;
            image.getDrawable().setAlpha(alpha);
        }
    }

    /**
     * Dims only the layout's first child, and only when that child is an ImageView; other children
     * keep their alpha.
     */
    private void setLayoutEnabled(LinearLayout layout, boolean isEnable) {
        if (layout != null) {
            layout.setEnabled(isEnable);
            ImageView childView = null;
            if (layout.getChildAt(0) != null) {
                View view = layout.getChildAt(0);
                if (view instanceof ImageView) {
                    childView = (ImageView) view;
                    int alpha = isEnable ? 255 : 127;
                    childView.getDrawable().setAlpha(alpha);
                }
            }
        }
    }

    /**
     * 根据播放状态和播放源设置倍速按钮的透明度和可用状态
     *
     * @param play
     */
    public void updateToolbarAlpha(PlayItem play) {
        // By Java precedence this reads PAUSE || (cloud && not IDLE). A paused channel is always
        // dimmed and disabled, and a cloud recording is dimmed unless it is idle. A playing local
        // recording gets alpha 255 and an enabled item.
        if (play.getState() == PlayState.PAUSE || play.getPlayback() instanceof CloudChannel
                && play.getState() != PlayState.IDLE) {
            toolbar.getItemView(Toolbar.ActionType.PLAY_SPEED).getBackground().setAlpha(127);
            toolbar.setItemEnabled(Toolbar.ActionType.PLAY_SPEED, false);
        } else {
            toolbar.getItemView(Toolbar.ActionType.PLAY_SPEED).getBackground().setAlpha(255);
            toolbar.setItemEnabled(Toolbar.ActionType.PLAY_SPEED, true);
        }
    }

    /**
     * Must be called before changeSpeed or applySpeedStep, which read this field directly.
     */
    public void setPlayItem(PlayItem playItem) {
        this.playItem = playItem;
    }

    public PlayItem getPlayItem() {
        return this.playItem;
    }

    public LayoutPopup getSpeedDialog() {
        return speedDialog;
    }

    public PlaybackFragment getHost() {
        return host;
    }

    // 获取新版倍速栏
    public LinearLayout getQuarterLayout() {
        return quarterLayout;
    }

    public LinearLayout getHalfLayout() {
        return halfLayout;
    }

    public LinearLayout getOneLayout() {
        return oneLayout;
    }

    public LinearLayout getDoubleLayout() {
        return doubleLayout;
    }

    public LinearLayout getFourfoldLayout() {
        return fourfoldLayout;
    }

    public LinearLayout getSwitchOldBar() {
        return switchOldBar;
    }


    public LinearLayout getSpareLayout() {
        return spareLayout;
    }

    public LinearLayout getSlowLayout() {
        return slowLayout;
    }

    public LinearLayout getFastLayout() {
        return fastLayout;
    }

    // 获取旧版倍速栏
    public LinearLayout getQuarterLayoutOld() {
        return quarterLayoutOld;
    }

    public LinearLayout getHalfLayoutOld() {
        return halfLayoutOld;
    }

    public LinearLayout getOneLayoutOld() {
        return oneLayoutOld;
    }

    public LinearLayout getDoubleLayoutOld() {
        return doubleLayoutOld;
    }

    public LinearLayout getFourfoldLayoutOld() {
        return fourfoldLayoutOld;
    }

    public LinearLayout getSlowLayoutOld() {
        return slowLayoutOld;
    }

    public LinearLayout getFastLayoutOld() {
        return fastLayoutOld;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public ImageView getFastImage() {
        return fastImage;
    }

    public ImageView getSlowImage() {
        return slowImage;
    }
}
