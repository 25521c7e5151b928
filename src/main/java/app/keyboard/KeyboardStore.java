/*
 * Static holders for keyboards. defaultKeyboard copies numAbcKeyboard once, at class
 * initialization, so later assignments to numAbcKeyboard leave it unchanged.
 */
package app.keyboard;

import android.inputmethodservice.Keyboard;

/**
 * 输入键盘存储类
 *
 */

public class KeyboardStore {
    public static Keyboard numKeyboard;
    public static Keyboard abcKeyboard;
    public static Keyboard numAbcKeyboard;
    public static Keyboard defaultKeyboard = numAbcKeyboard;

    public static Keyboard getDefaultKeyboard() {
        return defaultKeyboard;
    }
}
