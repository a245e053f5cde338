/*
 * Exposes the LiftFWUpdateViewModel key string as a Dagger Factory by calling KeyModule.provide
 * and failing on null through checkNotNullFromProvides. Because the factory has no fields, create
 * returns a single shared instance. InstanceHolder builds that instance on first access.
 */
package com.jalnonor.android.ui.fwupdate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LiftFWUpdateViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static LiftFWUpdateViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(LiftFWUpdateViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final LiftFWUpdateViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LiftFWUpdateViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
