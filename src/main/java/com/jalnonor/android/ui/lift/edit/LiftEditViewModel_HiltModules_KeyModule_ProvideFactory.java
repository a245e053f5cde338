/*
 * Supplies KeyModule's key string as a Dagger Factory. Both get and the static provide call
 * KeyModule.provide, and Dagger's null check fails if it returns null.
 */
package com.jalnonor.android.ui.lift.edit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LiftEditViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static LiftEditViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(LiftEditViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Holds the single instance that create returns; the holder class delays building it until first
   * use.
   */
  private static final class InstanceHolder {
    private static final LiftEditViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LiftEditViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
