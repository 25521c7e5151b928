package app.keyboard;

/**
 * All four fields are blank finals, so none is a compile-time constant or usable as a case label.
 */
public final class SymbolRes {
    public static final int tool_keyboard_symbols_abc;
    public static final int tool_keyboard_symbols_num_abc;
    public static final int tool_keyboard_symbols_point;
    public static final int tool_keyboard_symbols_symbol;

    // Assigned here so these values are not inlined as compile-time constants
    static {
        tool_keyboard_symbols_abc = 2131755010;
        tool_keyboard_symbols_num_abc = 2131755011;
        tool_keyboard_symbols_point = 2131755012;
        tool_keyboard_symbols_symbol = 2131755013;
    }

}
