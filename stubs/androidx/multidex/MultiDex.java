// Replaces androidx.multidex.MultiDex (AAR-only library): on this host every class is on one class path, so there is nothing to install.
package androidx.multidex;

import android.content.Context;

public final class MultiDex {
    private MultiDex() {
    }

    /**
     * Empty here, unlike the library, which extracts and loads secondary dex files on runtimes
     * without native multidex support.
     */
    public static void install(Context context) {
    }
}
