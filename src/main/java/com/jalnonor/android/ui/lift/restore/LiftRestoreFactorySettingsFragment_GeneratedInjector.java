/*
 * Declares the member-injection entry point for a LiftRestoreFactorySettingsFragment instance.
 */
package com.jalnonor.android.ui.lift.restore;

public interface LiftRestoreFactorySettingsFragment_GeneratedInjector {
  void injectLiftRestoreFactorySettingsFragment(
      LiftRestoreFactorySettingsFragment liftRestoreFactorySettingsFragment);
}
