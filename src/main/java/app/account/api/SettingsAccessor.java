/*
 * Declares read and write access to the device-upgrade switches, the package cache limit and the
 * cache itself, as each member's comment describes.
 */
package app.account.api;

/**
 * Device upgrade settings and the firmware package cache.
 */
public interface SettingsAccessor {
    /** Formatted size of the package cache, e.g. "1.5MB". */
    String getToken();

    /** Size of the package cache in bytes. */
    long getPackageSize();

    /** Automatic download of newer firmware. */
    boolean isReady();

    void setEnabled(boolean state);

    /** Package cache limit in MB. */
    int getRetryCount();

    void setState(int state);

    /** Automatic check for newer firmware. */
    boolean isActive();

    void setFlag(boolean state);

    /** Clears the package cache. */
    boolean isVisible();
}
