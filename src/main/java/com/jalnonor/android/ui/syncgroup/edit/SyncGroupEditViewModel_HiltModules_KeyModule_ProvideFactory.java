/*
 * Supplies the KeyModule string as a Dagger Factory. Both get and provide return that string, and
 * a null return from KeyModule.provide would throw through checkNotNullFromProvides.
 */
package com.jalnonor.android.ui.syncgroup.edit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SyncGroupEditViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SyncGroupEditViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(SyncGroupEditViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Holds the single shared factory, which is created on the first call to create.
   */
  private static final class InstanceHolder {
    private static final SyncGroupEditViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SyncGroupEditViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
