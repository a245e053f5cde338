/*
 * Declares the single method through which Hilt injects dependencies into a SetupFragment.
 */
package com.jalnonor.android.ui.setup;

public interface SetupFragment_GeneratedInjector {
  void injectSetupFragment(SetupFragment setupFragment);
}
