/*
 * Maps each MenuType ordinal to a fixed int used by switch statements over menu types; entries
 * that are not assigned, the two test types, stay 0.
 */
package app.ui.main.listener;

public class MenuTypeOrdinalMap {
    /**
     * Indexed by ordinal, for example MENU_SETTING (ordinal 6) maps to 7 and MENU_ACCOUNT (ordinal
     * 0) maps to 6. Each store is wrapped so that a missing constant leaves only its own slot at 0
     * instead of failing class setup.
     */
    public static final int[] $MAP = new int[MenuType.values().length];

    static {
        try {
            $MAP[MenuType.MENU_LIVE_VIEW.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $MAP[MenuType.MENU_PLAYBACK.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $MAP[MenuType.MENU_DEVICES.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $MAP[MenuType.MENU_ALARM.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $MAP[MenuType.MENU_IMAGE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $MAP[MenuType.MENU_SETTING.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $MAP[MenuType.MENU_ACCOUNT.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
    }
}
