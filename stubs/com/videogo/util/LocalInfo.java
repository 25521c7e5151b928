// Stands in for the cloud SDK's local preferences: whether the player's sound is on.
package com.videogo.util;

public class LocalInfo {
    public static final LocalInfo instance = new LocalInfo();
    public boolean soundOpen = true;

    public static LocalInfo getInstance() {
        return instance;
    }

    public boolean isSoundOpen() {
        return soundOpen;
    }
}
