/*
 * Registers LiftEditViewModel with Hilt's view model lookup through two Dagger modules.
 * BindsModule puts the view model into a map under its class name string. KeyModule adds that
 * string to a key set.
 */
package com.jalnonor.android.ui.lift.edit;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class LiftEditViewModel_HiltModules {
  private LiftEditViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key must match the string KeyModule returns, since both name one view model entry.
     */
    @Binds
    @HiltViewModelMap
    @IntoMap
    @StringKey("com.jalnonor.android.ui.lift.edit.LiftEditViewModel")
    public abstract ViewModel binds(LiftEditViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.jalnonor.android.ui.lift.edit.LiftEditViewModel";
    }
  }
}
