/*
 * Two filling methods: loadApis adds entries to a map keyed by String, and loadLifecycles appends
 * GaiaLifecycle classes to a list; the caller owns both containers.
 */
package com.sample.frame.gaia.api.loader;

import java.util.List;
import java.util.Map;

import com.sample.frame.gaia.api.component.GaiaLifecycle;

/**
 * Implemented by the generated Gaia$$Generate classes: each adds its entries to the shared tables.
 */
public interface GenerateLoader {
  void loadApis(Map<String, Class> apis);

  void loadLifecycles(List<Class<? extends GaiaLifecycle>> lifecycles);
}
