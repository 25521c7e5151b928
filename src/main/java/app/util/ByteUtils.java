/*
 * Cuts a byte field at its first NUL byte. trimZeroBytes, toBytes and decodeField are other names
 * for trimNul, and bytesToString turns the trimmed bytes into text.
 */
package app.util;

/**
 * Byte helpers for the fixed-size, NUL-padded text fields of the device structures.
 */
public class ByteUtils {

    /**
     * The bytes before the first NUL, or all of them when there is none; null stays null.
     */
    public static byte[] trimNul(byte[] field) {
        if (field == null) {
            return null;
        }
        int length = 0;
        // Example: {65, 66, 0, 67} gives {65, 66}; a field that starts with 0 gives an empty
        // array.
        while (length < field.length && field[length] != 0) {
            length++;
        }
        byte[] result = new byte[length];
        System.arraycopy(field, 0, result, 0, length);
        return result;
    }

    public static byte[] trimZeroBytes(byte[] field) {
        return trimNul(field);
    }

    public static byte[] toBytes(byte[] field) {
        return trimNul(field);
    }

    public static byte[] decodeField(byte[] field) {
        return trimNul(field);
    }

    public static String bytesToString(byte[] field) {
        // Decodes with the platform default charset; null gives an empty string.
        return field == null ? "" : new String(trimNul(field));
    }
}
