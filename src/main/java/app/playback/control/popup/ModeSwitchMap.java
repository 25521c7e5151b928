/*
 * Maps each buffer mode's ordinal to a branch number, 1 for CLEAR and 2 for CUSTOM, leaving 0 for
 * any other mode.
 */
package app.playback.control.popup;

import app.liveview.PlayItem;

/**
 * 清晰度模式到 switch 分支序号的映射
 */
public class ModeSwitchMap {
    public static final int[] SWITCH_MAP_QUALITY_MODE = new int[PlayItem.BufferMode.values().length];

    static {
        try {
            SWITCH_MAP_QUALITY_MODE[PlayItem.BufferMode.CLEAR.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP_QUALITY_MODE[PlayItem.BufferMode.CUSTOM.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
