/*
 * Supplies the LiftRestoreFactorySettingsViewModel key string from KeyModule as a Dagger Factory.
 * One instance is shared, created on first use through a holder class.
 */
package com.jalnonor.android.ui.lift.restore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LiftRestoreFactorySettingsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static LiftRestoreFactorySettingsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the module method returns null, so a null key cannot
    // enter the key set.
    return Preconditions.checkNotNullFromProvides(LiftRestoreFactorySettingsViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    /**
     * The holder class loads only when create first runs, which gives lazy, thread-safe creation
     * of the single instance.
     */
    private static final LiftRestoreFactorySettingsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LiftRestoreFactorySettingsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
