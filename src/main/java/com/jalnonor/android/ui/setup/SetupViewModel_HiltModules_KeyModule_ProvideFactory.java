/*
 * Wraps KeyModule.provide as a Dagger Factory of String. create() returns one shared instance, and
 * both get() and the static provide() return the key string after a non-null check.
 */
package com.jalnonor.android.ui.setup;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SetupViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SetupViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(SetupViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    /**
     * The holder class defers building INSTANCE until create() first touches it. Java class
     * initialisation makes that setup happen only once, even across threads.
     */
    private static final SetupViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SetupViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
