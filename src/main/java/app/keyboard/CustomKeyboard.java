/*
 * Drives an on-screen keyboard that types into a bound EditText in place of the system input
 * method. The constructor inflates the keyboard layout into a caller-supplied container.
 * setInputType then stores the mode, rebuilds the matching Keyboard from XML through
 * updateKeyboard and picks one of two KeyboardView ids; show makes that view visible. Key presses
 * reach KeyboardActionHandler, which edits the EditText and calls back into onShift, setInputType
 * and show. The mode and the Keyboard objects are static, so every instance shares them.
 */
package app.keyboard;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import hik.pm.widget.keyboardview.NewCustomKeyboardView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

/**
 * 自定义键盘类
 *
 */

public class CustomKeyboard {
    /**
     * 绑定的输入框
     */
    public EditText editText;

    /**
     * Inflated by inflateLayout; initKeyboardView searches it for the KeyboardView, so it must
     * exist before any input type is applied.
     */
    public View keyboardLayout;
    /**
     * Whichever of the two KeyboardViews in keyboardLayout the current mode uses; it stays null
     * until initKeyboardView finds one.
     */
    public NewCustomKeyboardView keyboardView;

    /**
     * 键盘
     */
    public static Keyboard currentKeyboard = CustomKeyboard.numKeyboard;
    /**
     * Shared by both numeric modes: updateKeyboard overwrites it with either the decimal-point
     * layout or the 123 layout.
     */
    public static Keyboard numKeyboard;
    /**
     * Rebuilt on every switch to ABC mode, so any case toggle made on the previous instance is
     * lost.
     */
    public static Keyboard abcKeyboard;
    public static Keyboard symbolKeyboard;

    /**
     * Static, so setInputType on one instance changes the mode that every other instance, and
     * PasswordKeyboardDialog.showDialog, reads back.
     */
    public static InputType inputType;
    public boolean shown = false;
    public CompleteCallback callback;
    public boolean upperCase = false; // 大小写判断
    /**
     * Created together with this instance and reads editText directly on every key, so an EditText
     * must be bound before the first key press.
     */
    public KeyboardView.OnKeyboardActionListener keyActionListener = new KeyboardActionHandler(this); //键盘按键动作监听类
    /**
     * Zero or less turns off the completion check in KeyboardActionHandler; a positive value fires
     * the callback once the text reaches exactly that length.
     */
    public int maxLength = 0; // 最大长度
    public Context context;

    /**
     * 输入完成回调类
     */
    public interface CompleteCallback {
        /**
         * 完成输入回调
         *
         * @param editText
         */
        void onComplete(EditText editText);
    }

    public static String tag = "CustomKeyboard"; // 自定义键盘标识

    public EditText getEditText() {
        return editText;
    }

    public int getMaxLength() {
        return maxLength;
    }


    public static Keyboard getCurrentKeyboard() {
        return currentKeyboard;
    }

    public CompleteCallback getCallback() {
        return callback;
    }

    public NewCustomKeyboardView getKeyboardView() {
        return keyboardView;
    }

    public CustomKeyboard(Context context, LinearLayout container) {
        this.context = context;
        inflateLayout(container);
    }

    /**
     * 初始化键盘布局文件
     *
     * @param container 键盘容器
     */
    public final void inflateLayout(LinearLayout container) {
        // Inflated without a parent and then added to the container, so the root's XML layout
        // attributes are not applied and the container supplies default ones.
        keyboardLayout = LayoutInflater.from(context).inflate(R.layout.tool_keyboard_input2, null);
        keyboardLayout.setBackgroundColor(context.getResources().getColor(R.color.tool_keyboard_color_bg_keyboard));
        container.addView(keyboardLayout);
    }

    public void setEditText(EditText editText) {
        this.editText = editText;
    }

    public InputType getInputType() {
        return inputType;
    }

    public void onShift() {
        toggleCase();
    }

    /**
     * 设置键盘类型，便于切换软键盘样式
     */
    public void setInputType(InputType inputType) {
        // Assigns the shared static field; updateKeyboard then rebuilds the layout for this mode.
        this.inputType = inputType;
        updateKeyboard();
        // Reset after the rebuild because the new Keyboard carries none of the earlier case
        // changes, which keeps the flag in step with the keys.
        upperCase = false;
    }

    public void setCallback(CompleteCallback callback) {
        this.callback = callback;
    }

    /**
     * 判断当前字符是否为字母
     */
    public final boolean isLetter(String val) {
        // Lower-casing first lets both cases match; for example "Q" becomes "q" and is found,
        // while a digit label gives -1.
        String str = "abcdefghijklmnopqrstuvwxyz";
        return str.indexOf(val.toLowerCase()) > -1;
    }

    /**
     * 切换键盘字母大小写
     */
    public final void toggleCase() {
        // Only the ABC keyboard is changed, so abcKeyboard must already have been built by a
        // switch to INPUTTYPE_ABC.
        List<Keyboard.Key> keyList = abcKeyboard.getKeys();
        // 原来是大写，点击切换小写
        if (upperCase) {
            upperCase = false;
            for (Keyboard.Key key : keyList) {
                // 判断标记
                if (key.label != null && isLetter(key.label.toString())) {
                    key.label = key.label.toString().toLowerCase();
                    // In ASCII, upper- and lower-case letters differ by 32 ('A' is 65, 'a' is 97),
                    // so adding 32 keeps the key code in step with the lowered label.
                    key.codes[0] += 32;
                }
            }
        } else { // 原来是小写，点击切换大写
            upperCase = true;
            for (Keyboard.Key key : keyList) {
                if (key.label != null && isLetter(key.label.toString())) {
                    key.label = key.label.toString().toUpperCase();
                    key.codes[0] -= 32;
                }
            }
        }
        // Setting the keyboard again makes the view redraw with the new labels; the static
        // currentKeyboard is left as it was.
        keyboardView.setKeyboard(abcKeyboard);
    }

    public boolean bindEditText(EditText editText) {
        this.editText = editText;
        // The system input method is hidden only if the manager reports itself active. The
        // returned value is whatever hideSoftInputFromWindow reported, and false otherwise.
        boolean isSoftInputVisible = false;
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager.isActive()) {
            isSoftInputVisible = inputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
        try {
            // 4.0 之后的版本需要禁用系统输入
            // API 16 以上版本disable系统键盘输入的方法名为: setShowSoftInputOnFocus
            String methodName = null;
            // The method that stops the system keyboard from opening on focus is named
            // setShowSoftInputOnFocus from API 16 and setSoftInputShownOnFocus on API 14 and 15;
            // either one is invoked by reflection with false.
            if (Build.VERSION.SDK_INT >= 16) {
                methodName = "setShowSoftInputOnFocus";
            } else if (Build.VERSION.SDK_INT >= 14) {
                methodName = "setSoftInputShownOnFocus";
            }
            // Below API 14 no method is tried; the field gets TYPE_NULL instead, which also keeps
            // the system keyboard away.
            if (methodName == null) {
                editText.setInputType(android.text.InputType.TYPE_NULL);
            } else {
                Method setShowSoftInputOnFocus;
                setShowSoftInputOnFocus = EditText.class.getMethod(methodName,
                        boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(editText, false);
            }
        } catch (NoSuchMethodException e) {
            // A missing method gets the same TYPE_NULL fallback. The other reflection failures are
            // only printed and leave the field as it was.
            editText.setInputType(android.text.InputType.TYPE_NULL);
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return isSoftInputVisible;
    }

    /**
     * 初始化键盘控件
     */
    public final void initKeyboardView(int viewId) {
        // Without the inflated layout the method logs and returns, leaving keyboardView at its
        // earlier value.
        if (keyboardLayout != null) {
            keyboardView = (NewCustomKeyboardView) keyboardLayout.findViewById(viewId);
        } else {
            Log.e(tag, "mKeyBoarLayout can not be null");
            return;
        }
        // An id absent from the layout is fatal here, since every caller uses keyboardView right
        // after this call.
        if (keyboardView == null) {
            Log.e(tag, "mKeyboardView can not be null");
            throw new NullPointerException();
        }
        keyboardView.setEnabled(true);
        keyboardView.setOnKeyboardActionListener(keyActionListener);
        // KeyboardMoveBlockListener consumes move events, so drags on the keyboard are not
        // processed further.
        keyboardView.setOnTouchListener(new KeyboardMoveBlockListener(this));
    }

    public final void setKeyboard(Keyboard keyboard) {
        // Updates the shared static as well as this view; keyboardView must already be set.
        currentKeyboard = keyboard;
        keyboardView.setKeyboard(currentKeyboard);
    }

    public final void updateKeyboard() {
        // The current view is hidden first because the numeric modes and the ABC and symbol modes
        // use different view ids, and the old one would otherwise stay on screen; show later
        // reveals the new one.
        if (keyboardView != null) {
            keyboardView.setVisibility(View.GONE);
        }
        // A null mode matches no branch, so no layout is loaded and the keyboard stays hidden.
        if (inputType == InputType.INPUTTYPE_NUM_POINT) {
            initKeyboardView(R.id.keyboard_view);
            // Previews start off for the numeric layouts and on for the ABC and symbol layouts;
            // onPress in KeyboardActionHandler then sets them again for each key.
            keyboardView.setPreviewEnabled(false);
            numKeyboard = new Keyboard(context, R.xml.tool_keyboard_symbols_point);
            setKeyboard(numKeyboard);
        } else if (inputType == InputType.INPUTTYPE_NUM_ABC) {
            initKeyboardView(R.id.keyboard_view);
            keyboardView.setPreviewEnabled(false);
            numKeyboard = new Keyboard(context, R.xml.tool_keyboard_symbols_num_abc);
            setKeyboard(numKeyboard);
        } else if (inputType == InputType.INPUTTYPE_ABC) {
            initKeyboardView(R.id.keyboard_view_abc_sym);
            keyboardView.setPreviewEnabled(true);
            abcKeyboard = new Keyboard(context, R.xml.tool_keyboard_symbols_abc);
            setKeyboard(abcKeyboard);
        } else if (inputType == InputType.INPUTTYPE_SYMBOL) {
            initKeyboardView(R.id.keyboard_view_abc_sym);
            keyboardView.setPreviewEnabled(true);
            symbolKeyboard = new Keyboard(context, R.xml.tool_keyboard_symbols_symbol);
            setKeyboard(symbolKeyboard);
        }
    }

    public void show() {
        if (keyboardView != null) {
            // Without a view the call only logs, so an input type must have been applied
            // successfully first.
            keyboardView.setVisibility(View.GONE);
            shown = true;
            keyboardView.setVisibility(View.VISIBLE);
        } else {
            Log.e(tag, "mKeyboardView can not be null");
        }
    }
}
