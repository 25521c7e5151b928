/*
 * Builds the component registry at start-up. initialize reads cached generated class names when
 * debug mode is off and PackageUtils reports no new version; otherwise it scans the package and
 * caches a non-empty result. Each name with the Gaia$$Generate prefix is instantiated as a
 * GenerateLoader, which adds API classes to GaiaRegistry.classMap and lifecycle classes to
 * lifecycleClasses. Gaia.init calls registerListeners after initialize, turning those classes into
 * Gaia listeners.
 */
package frame.gaia.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import com.sample.frame.gaia.api.component.GaiaLifecycle;
import com.sample.frame.gaia.api.loader.GenerateLoader;
import com.sample.frame.gaia.exception.GaiaInitException;
import com.sample.frame.gaia.log.LogUtils;
import com.sample.frame.gaia.util.ClassUtils;
import com.sample.frame.gaia.util.PackageUtils;

public class GaiaInitializer {

  /**
   * Each class needs an accessible no-arg constructor. A class that fails is logged and skipped,
   * so the remaining ones still register.
   */
  public synchronized static void registerListeners() {
    for (Class<? extends GaiaLifecycle> clazz : GaiaRegistry.lifecycleClasses) {
      try {
        Gaia.addListener(clazz.newInstance());
        LogUtils.info("Gaia >>> ", "GaiaLifecycle 监听注册完成 >>> ".concat(String.valueOf(clazz.getName())));
      } catch (Exception e) {
        LogUtils.error("Gaia >>> ", "GaiaLifecycle 监听注册失败 >>> ".concat(String.valueOf(clazz.getName()))
            + "\n" + e.getMessage());
      }
    }
  }

  public synchronized static void initialize(Context context) {
    try {
      long startInit = System.currentTimeMillis();
      Set gaiaSet;
      if (!Gaia.isDebugMode() && !PackageUtils.isNewVersion(context)) {
        LogUtils.info("Gaia >>> ", "从缓存中加载映射表");
        SharedPreferences preferences = context.getSharedPreferences("SP_GAIA_CACHE", 0);
        // Copied into a new HashSet because the set returned by getStringSet must not be modified;
        // an empty set results when nothing was cached.
        gaiaSet = new HashSet(preferences.getStringSet("GAIA_MAP", new HashSet()));
      } else {
        LogUtils.info("Gaia >>> ", "调试模式或新安装，重建映射表");
        gaiaSet = ClassUtils.findClassNames(context, "hik.pm.frame.gaia.generate");
        // An empty scan is not stored, so a later start that reads the cache gets the empty
        // default set.
        if (!gaiaSet.isEmpty()) {
          context.getSharedPreferences("SP_GAIA_CACHE", 0).edit().putStringSet("GAIA_MAP", gaiaSet).apply();
        }
      }

      long parseFinish = System.currentTimeMillis();
      LogUtils.info("Gaia >>> ", "映射表加载完成，表大小 = " + gaiaSet.size() + "，耗时 = " + (parseFinish - startInit) + "ms");

      long startGen = System.currentTimeMillis();

      for (String garg : (Set<String>) gaiaSet) {
        // Other classes found in the package are skipped; only generated loaders are run.
        if (garg.startsWith("hik.pm.frame.gaia.generate.Gaia$$Generate")) {
          Class clazz = Class.forName(garg);
          Object instance = clazz.newInstance();
          GenerateLoader compile = (GenerateLoader) instance;
          // Loaders add into the shared static collections instead of returning results, and
          // lifecycleClasses is a list, so nothing drops duplicates.
          compile.loadApis(GaiaRegistry.classMap);
          compile.loadLifecycles(GaiaRegistry.lifecycleClasses);
        }
      }

      long genFinish = System.currentTimeMillis();
      LogUtils.info("Gaia >>> ", "组件映射信息初始化，耗时 = " + (genFinish - startGen) + "ms");

      if ((long) GaiaRegistry.classMap.size() == 0) {
        LogUtils.info("Gaia >>> ", "未找到 Api 映射文件，请检查配置项是否正确！");
      }

      if ((long) GaiaRegistry.lifecycleClasses.size() == 0) {
        LogUtils.info("Gaia >>> ", "未找到 GaiaLifecycle 映射文件。");
      }

      if (Gaia.isDebugMode()) {
        LogUtils.info("Gaia >>> ", String.format(Locale.getDefault(),
            "Gaia 初始化完成, Api[%d], GaiaLifecycle[%d]",
            Integer.valueOf(GaiaRegistry.classMap.size()), Integer.valueOf(GaiaRegistry.lifecycleClasses.size())));
      }
    } catch (Exception e) {
      StringBuilder message = new StringBuilder("Gaia >>> Gaia 初始化异常! [");
      message.append(e.getMessage());
      message.append(']');
      // Any failure, including a missing class or a failed cast to GenerateLoader, is rethrown as
      // GaiaInitException with only the original message. Gaia.init then stops before registering
      // listeners.
      throw new GaiaInitException(message.toString());
    }
  }
}
