/*
 * Declares one callback, onGaiaLoaded, which receives the Application instance.
 */
package com.sample.frame.gaia.api.component;

import android.app.Application;

/**
 * Component callback run by Gaia.init once the generated tables are loaded.
 */
public interface GaiaLifecycle {
  void onGaiaLoaded(Application application);
}
