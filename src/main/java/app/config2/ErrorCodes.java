/*
 * Numeric error codes, held in public static fields that are not final.
 */
package app.config2;

public class ErrorCodes {
    public static int ERROR_CODE_1 = 70001;
    public static int ERROR_CODE_2 = 70002;
    public static int ERROR_CODE_3 = 70003;
}
