/*
 * Holds the framework's process-wide static state and runs its one-time start-up. The static block
 * creates the listener set, the shared pool executor and a logcat logger before any use. init
 * stores the application and has GaiaInitializer fill GaiaRegistry. It then turns the registered
 * lifecycle classes into listeners and calls onGaiaLoaded on each. getApplicationContext throws
 * GaiaException until init has finished.
 */
package frame.gaia.core;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.ThreadPoolExecutor;

import com.sample.frame.gaia.api.component.GaiaLifecycle;
import com.sample.frame.gaia.api.component.GaiaLogger;
import frame.gaia.exception.GaiaException;
import com.sample.frame.gaia.log.LogUtils;
import com.sample.frame.gaia.log.LogcatLogger;
import com.sample.frame.gaia.thread.DefaultPoolExecutor;

@SuppressLint("StaticFieldLeak")
public final class Gaia {
  public static final Gaia INSTANCE;
  public static final Set<GaiaLifecycle> listeners;
  public static final DefaultLogger defaultLogger;
  public static volatile boolean initialized;
  public static Context applicationContext;
  public static ThreadPoolExecutor executor;
  public static volatile boolean debugMode;

  public static GaiaLogger fallbackLogger;
  public static GaiaLogger logger;
  public static boolean loggingEnabled;

  public static final void checkInitialized() {
    if (!initialized) {
      throw new GaiaException("此方法必须在调用init方法后使用");
    }
  }

  public static final void init(Application application) {
    // After a completed init, later calls return at once without touching state.
    if (initialized) return;

    applicationContext = application;

    LogUtils.info("Gaia >>> ", "Gaia 初始化开始...");

    GaiaInitializer.initialize(application);

    LogUtils.info("Gaia >>> ", "Gaia 初始化完成，处理onGaiaLoaded回调...");

    GaiaInitializer.registerListeners();

    for (GaiaLifecycle listener : listeners) {
      listener.onGaiaLoaded(application);
    }

    // Set last, so a listener calling getApplicationContext inside onGaiaLoaded gets
    // GaiaException. If initialize throws, this stays false and init can be called again.
    initialized = true;
  }

  public static final void addListener(GaiaLifecycle listener) {
    listeners.add(listener);
  }

  public static final Context getApplicationContext() {
    checkInitialized();
    Context context = applicationContext;
    if (context == null) throw new NullPointerException();
    return context;
  }

  public static final boolean isDebugMode() {
    return debugMode;
  }

  public static final GaiaLogger getLogger() {
    return logger;
  }

  static {
    Gaia instance = new Gaia();
    INSTANCE = instance;
    // LinkedHashSet keeps registration order for onGaiaLoaded and ignores a listener that equals
    // one already added.
    listeners = new LinkedHashSet<>();
    defaultLogger = new DefaultLogger();
    DefaultPoolExecutor poolExecutor = DefaultPoolExecutor.getInstance();
    executor = poolExecutor;
    fallbackLogger = new LogcatLogger();
    logger = fallbackLogger;
    loggingEnabled = true;
  }
}
