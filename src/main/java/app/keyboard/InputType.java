package app.keyboard;

/**
 * 键盘输入类型
 *
 */

public enum InputType {
    /**
     * Each value selects its own keyboard XML and view in CustomKeyboard.
     */
    INPUTTYPE_NUM_POINT, //数字小数点模式
    INPUTTYPE_NUM_ABC,//123键盘模式
    INPUTTYPE_ABC, //英文模式
    INPUTTYPE_SYMBOL, //特殊字符键盘模式
}
