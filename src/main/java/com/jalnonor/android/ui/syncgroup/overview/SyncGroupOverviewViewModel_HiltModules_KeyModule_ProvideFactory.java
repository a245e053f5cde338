/*
 * Exposes the overview KeyModule string as a Dagger Factory. The get method delegates to provide,
 * which rejects a null result through checkNotNullFromProvides.
 */
package com.jalnonor.android.ui.syncgroup.overview;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SyncGroupOverviewViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SyncGroupOverviewViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(SyncGroupOverviewViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Lazy holder: the class loads and creates its one instance only when create first reads it.
   */
  private static final class InstanceHolder {
    private static final SyncGroupOverviewViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SyncGroupOverviewViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
