/*
 * Callback interface with a single no-argument method, called without passing any result.
 */
package app.images;

public interface VoidCallback
{
    void call();
}
