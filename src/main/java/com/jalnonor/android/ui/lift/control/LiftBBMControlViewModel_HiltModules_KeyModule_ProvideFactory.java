/*
 * Supplies KeyModule's key string as a Dagger Factory. Both get and the static provide call
 * KeyModule.provide and run the result through Dagger's null check, which fails on a null string.
 */
package com.jalnonor.android.ui.lift.control;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LiftBBMControlViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static LiftBBMControlViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(LiftBBMControlViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Holds the single instance that create returns every time; the holder class delays building it
   * until first use.
   */
  private static final class InstanceHolder {
    private static final LiftBBMControlViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LiftBBMControlViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
