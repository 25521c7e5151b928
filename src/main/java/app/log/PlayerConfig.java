/*
 * Holds global player flags and a decode mode enum whose SOFT and HARD constants carry the codes 0
 * and 1.
 */
package app.log;

public class PlayerConfig {
    public static boolean enabled;
    public static boolean verbose;

    public enum DecodeMode {
        SOFT(0),
        HARD(1);

        DecodeMode(int code) {
            this.code = code;
        }

        public int code = 0;

        public int getCode() {
            return code;
        }
    }
}
