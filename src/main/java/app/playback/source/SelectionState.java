/*
 * Selection states ALL, SOME and NO, each carrying the fixed int value 1, 2 or 3.
 */
package app.playback.source;

public enum SelectionState {
    ALL(1), SOME(2), NO(3);
    private SelectionState(int value) {
        this.value = value;
    }

    public final int value;
}
