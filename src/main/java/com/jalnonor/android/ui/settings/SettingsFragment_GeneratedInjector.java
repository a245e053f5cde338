/*
 * Declares the single method through which Hilt injects dependencies into a SettingsFragment.
 */
package com.jalnonor.android.ui.settings;

public interface SettingsFragment_GeneratedInjector {
  void injectSettingsFragment(SettingsFragment settingsFragment);
}
