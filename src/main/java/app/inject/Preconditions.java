/*
 * Throws a NullPointerException with no message on null and otherwise returns the argument, so the
 * check can be used inline.
 */
package app.inject;

/**
 * Argument checks for the injection helpers.
 */
public final class Preconditions {

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }
}
