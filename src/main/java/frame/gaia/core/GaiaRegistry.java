/*
 * Static registry that generated loaders fill during GaiaInitializer.initialize: API classes keyed
 * by string, and lifecycle classes in load order.
 */
package frame.gaia.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.sample.frame.gaia.api.component.GaiaLifecycle;

public class GaiaRegistry {
  public static Map<String, Class> classMap = new HashMap<>();
  public static Map<String, Object> objectMap = new HashMap<>();
  public static List<Class<? extends GaiaLifecycle>> lifecycleClasses = new ArrayList<>();
}
