/*
 * Registers SyncGroupOverviewViewModel with Hilt's view-model lookup. BindsModule binds it into a
 * string-keyed ViewModel map, and KeyModule contributes the same string to a key set.
 */
package com.jalnonor.android.ui.syncgroup.overview;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SyncGroupOverviewViewModel_HiltModules {
  private SyncGroupOverviewViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The StringKey value must stay identical to the string KeyModule returns, or the map entry
     * and the key set will disagree.
     */
    @Binds
    @HiltViewModelMap
    @IntoMap
    @StringKey("com.jalnonor.android.ui.syncgroup.overview.SyncGroupOverviewViewModel")
    public abstract ViewModel binds(SyncGroupOverviewViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.jalnonor.android.ui.syncgroup.overview.SyncGroupOverviewViewModel";
    }
  }
}
