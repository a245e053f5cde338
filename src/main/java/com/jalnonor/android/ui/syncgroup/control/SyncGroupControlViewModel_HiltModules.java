/*
 * Makes SyncGroupControlViewModel reachable through Hilt's view-model lookup. KeyModule adds its
 * fully qualified class-name string to a key set, and BindsModule binds the view model under that
 * string in a view-model map.
 */
package com.jalnonor.android.ui.syncgroup.control;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SyncGroupControlViewModel_HiltModules {
  private SyncGroupControlViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // This string must match the StringKey on BindsModule.binds. Otherwise the key-set entry
      // would name a view model absent from the map.
      return "com.jalnonor.android.ui.syncgroup.control.SyncGroupControlViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds

    @HiltViewModelMap
    @IntoMap
    @StringKey("com.jalnonor.android.ui.syncgroup.control.SyncGroupControlViewModel")
    public abstract ViewModel binds(SyncGroupControlViewModel vm);
  }
}
