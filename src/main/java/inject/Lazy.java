/*
 * Its single method is the only way callers obtain the value.
 */
package inject;

/**
 * A value that is computed on the first get() and returned unchanged afterwards.
 */
public interface Lazy<T> {
    T get();
}
