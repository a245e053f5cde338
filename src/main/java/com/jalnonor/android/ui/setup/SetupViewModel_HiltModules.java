/*
 * Makes SetupViewModel reachable through Hilt's view-model lookup. KeyModule contributes its fully
 * qualified class-name string to a key set, and BindsModule binds the view model under that same
 * string in a view-model map.
 */
package com.jalnonor.android.ui.setup;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SetupViewModel_HiltModules {
  private SetupViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.jalnonor.android.ui.setup.SetupViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds

    @HiltViewModelMap
    @IntoMap
    @StringKey("com.jalnonor.android.ui.setup.SetupViewModel")
    public abstract ViewModel binds(SetupViewModel vm);
  }
}
