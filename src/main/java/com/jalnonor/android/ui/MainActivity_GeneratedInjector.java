/*
 * Declares the single method through which a MainActivity instance is handed over for member
 * injection.
 */
package com.jalnonor.android.ui;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
