/*
 * Supplies the ServiceModeCommandViewModel key string from KeyModule as a Dagger Factory, sharing
 * one instance created on first use through a holder class.
 */
package com.jalnonor.android.ui.servicemode;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceModeCommandViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ServiceModeCommandViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the module method returns null, so a null key cannot
    // enter the key set.
    return Preconditions.checkNotNullFromProvides(ServiceModeCommandViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    /**
     * The holder class loads only when create first runs, giving lazy, thread-safe creation of the
     * single instance.
     */
    private static final ServiceModeCommandViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ServiceModeCommandViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
