/*
 * Exposes SyncGroupControlViewModel_HiltModules.KeyModule.provide as a Dagger Factory of String.
 * create() returns one lazily built shared instance, and get() delegates to the static provide().
 */
package com.jalnonor.android.ui.syncgroup.control;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SyncGroupControlViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SyncGroupControlViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if KeyModule.provide returns null. The shown method returns
    // a constant string.
    return Preconditions.checkNotNullFromProvides(SyncGroupControlViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final SyncGroupControlViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SyncGroupControlViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
