/*
 * Single-method action that CacheConfigClearStarter implements to start a cache task.
 */
package app.ui.upgrade;

public interface ClearCacheAction {
    void execute();
}
