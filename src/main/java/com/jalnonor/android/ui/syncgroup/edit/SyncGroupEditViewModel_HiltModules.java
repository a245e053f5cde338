/*
 * Registers SyncGroupEditViewModel with Hilt's view-model lookup. BindsModule puts the view model
 * into a string-keyed ViewModel map, and KeyModule adds the same string to a key set, so the two
 * entries must carry identical keys.
 */
package com.jalnonor.android.ui.syncgroup.edit;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SyncGroupEditViewModel_HiltModules {
  /**
   * The private constructor keeps this holder class from being instantiated.
   */
  private SyncGroupEditViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @HiltViewModelMap
    @IntoMap
    @StringKey("com.jalnonor.android.ui.syncgroup.edit.SyncGroupEditViewModel")
    public abstract ViewModel binds(SyncGroupEditViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.jalnonor.android.ui.syncgroup.edit.SyncGroupEditViewModel";
    }
  }
}
