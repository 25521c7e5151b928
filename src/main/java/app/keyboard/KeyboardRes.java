/*
 * Names eleven int values, from 2131427857 to 2131427867, that are one apart in declaration order.
 * Eight are compile-time constants, and three are blank finals set by the static block below.
 */
package app.keyboard;

public final class KeyboardRes {
    public static final int tool_keyboard_abc_123_nom = 2131427857;
    public static final int tool_keyboard_abc_123_press = 2131427858;
    public static final int tool_keyboard_abc_delete;
    public static final int tool_keyboard_abc_delete_nom = 2131427860;
    public static final int tool_keyboard_abc_delete_press = 2131427861;
    public static final int tool_keyboard_abc_nom = 2131427862;
    public static final int tool_keyboard_abc_press = 2131427863;
    public static final int tool_keyboard_abc_shift;
    public static final int tool_keyboard_abc_space_nom = 2131427865;
    public static final int tool_keyboard_abc_space_press = 2131427866;
    public static final int tool_keyboard_space;

    // Assigned here so these values are not inlined as compile-time constants
    static {
        // These three fields are read at run time rather than inlined, so readers see any change
        // without being recompiled.
        tool_keyboard_abc_delete = 2131427859;
        tool_keyboard_abc_shift = 2131427864;
        tool_keyboard_space = 2131427867;
    }

}
