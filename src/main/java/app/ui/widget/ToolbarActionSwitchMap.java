/*
 * Filled once when the class is initialised, this table gives each of the sixteen listed
 * Toolbar.ActionType constants a fixed number from 1 to 16, whatever its position in the enum.
 */
package app.ui.widget;

import com.NORLEFEN.NVMS7000.ui.component.Toolbar;

/**
 * Switch helper for the enumeration class {@link Toolbar.ActionType}.
 *
 * <p>The mapping array compresses the constants' ordinals down to a
 * 1-based continuous range that is used as the {@code switch} index.</p>
 */
public class ToolbarActionSwitchMap {
    /**
     * Indexed by ordinal(). Code branches on the stored number, not on the ordinal, so reordering
     * the enum's constants leaves each action's number unchanged.
     */
    public static final int[] $SwitchMap$com$LTS$NVMS7000$ui$component$Toolbar$ActionType;

    static {
        // Sized from values().length so that every ordinal is a valid index. A constant not
        // assigned below keeps the default 0, which matches none of the numbers 1 to 16.
        $SwitchMap$com$LTS$NVMS7000$ui$component$Toolbar$ActionType = new int[Toolbar.ActionType.values().length];
        // For example, SCREEN_MODE always reads back 1 and FISHEYE 16, even if new constants are
        // inserted before them in the enum.
        $SwitchMap$com$LTS$NVMS7000$ui$component$Toolbar$ActionType[Toolbar.ActionType.SCREEN_MODE.ordinal()] = 1;
        $SwitchMap$com$LTS$NVMS7000$ui$component$Toolbar$ActionType[Toolbar.ActionType.SCALE_MODE.ordinal()] = 2;
        $SwitchMap$com$LTS$NVMS7000$ui$component$Toolbar$ActionType[Toolbar.ActionType.CAPTURE_PIC.ordinal()] = 3;
        $SwitchMap$com$LTS$NVMS7000$ui$component$Toolbar$ActionType[Toolbar.ActionType.RECORD.ordinal()] = 4;
        $SwitchMap$com$LTS$NVMS7000$ui$component$Toolbar$ActionType[Toolbar.ActionType.PTZ.ordinal()] = 5;
        $SwitchMap$com$LTS$NVMS7000$ui$component$Toolbar$ActionType[Toolbar.ActionType.QUALITY.ordinal()] = 6;
        $SwitchMap$com$LTS$NVMS7000$ui$component$Toolbar$ActionType[Toolbar.ActionType.STOP_ALL.ordinal()] = 7;
        $SwitchMap$com$LTS$NVMS7000$ui$component$Toolbar$ActionType[Toolbar.ActionType.VOICE_TALK.ordinal()] = 8;
        $SwitchMap$com$LTS$NVMS7000$ui$component$Toolbar$ActionType[Toolbar.ActionType.ALARM.ordinal()] = 9;
        $SwitchMap$com$LTS$NVMS7000$ui$component$Toolbar$ActionType[Toolbar.ActionType.PLAY_PAUSE.ordinal()] = 10;
        $SwitchMap$com$LTS$NVMS7000$ui$component$Toolbar$ActionType[Toolbar.ActionType.SOUND.ordinal()] = 11;
        $SwitchMap$com$LTS$NVMS7000$ui$component$Toolbar$ActionType[Toolbar.ActionType.ENLARGE.ordinal()] = 12;
        $SwitchMap$com$LTS$NVMS7000$ui$component$Toolbar$ActionType[Toolbar.ActionType.DELETE_IMAGE.ordinal()] = 13;
        $SwitchMap$com$LTS$NVMS7000$ui$component$Toolbar$ActionType[Toolbar.ActionType.SHARE_IMAGE.ordinal()] = 14;
        $SwitchMap$com$LTS$NVMS7000$ui$component$Toolbar$ActionType[Toolbar.ActionType.PLAY_SPEED.ordinal()] = 15;
        $SwitchMap$com$LTS$NVMS7000$ui$component$Toolbar$ActionType[Toolbar.ActionType.FISHEYE.ordinal()] = 16;
    }
}
