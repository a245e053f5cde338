/*
 * Registers LiftFWUpdateViewModel with Hilt's view model lookup under its fully qualified class
 * name. BindsModule places the view model into the HiltViewModelMap map with that string as its
 * key, and KeyModule contributes the same string to the key set. Both literals must match exactly,
 * or the key set will name a view model that the map cannot find.
 */
package com.jalnonor.android.ui.fwupdate;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class LiftFWUpdateViewModel_HiltModules {
  private LiftFWUpdateViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @HiltViewModelMap
    @IntoMap
    @StringKey("com.jalnonor.android.ui.fwupdate.LiftFWUpdateViewModel")
    public abstract ViewModel binds(LiftFWUpdateViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.jalnonor.android.ui.fwupdate.LiftFWUpdateViewModel";
    }
  }
}
