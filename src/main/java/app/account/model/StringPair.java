/*
 * Holds two strings set once at construction; both fields are final, so a pair never changes after
 * it is built.
 */
package app.account.model;

/**
 * Two strings, e.g. a download URL and its target path.
 */
public class StringPair {
    public final String first;
    public final String second;

    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }

    public String getFirst() {
        return first;
    }

    public String getSecond() {
        return second;
    }
}
