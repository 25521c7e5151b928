/*
 * Opens the installed APK's dex file through DexFile, walks every class name it lists and keeps
 * those that begin with the given prefix. Any failure yields an empty set.
 */
package com.sample.frame.gaia.util;

import android.content.Context;

import java.io.IOException;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;

import dalvik.system.DexFile;

/**
 * Lists the class names of a package found in the application's dex file.
 */
public final class ClassUtils {
  /**
   * A package with no readable dex file (as on a JVM host) has no generated classes to list.
   */
  public static Set<String> findClassNames(Context context, String packageName) throws IOException {
    Set<String> classNames = new HashSet<>();
    try {
      DexFile dexFile = new DexFile(context.getApplicationInfo().sourceDir);
      try {
        Enumeration<String> entries = dexFile.entries();
        while (entries.hasMoreElements()) {
          String name = entries.nextElement();
          // This is a plain prefix test, so "a.b" also matches "a.bc.X"; a trailing dot keeps the
          // match to one package.
          if (name.startsWith(packageName)) {
            classNames.add(name);
          }
        }
      } finally {
        // Closing in finally releases the dex file even when the enumeration throws.
        dexFile.close();
      }
    } catch (IOException | RuntimeException e) {
      // Names already collected are dropped on failure, so callers get an empty set rather than
      // the declared IOException.
      return new HashSet<>();
    }
    return classNames;
  }
}
