/*
 * Registers LiftRestoreFactorySettingsViewModel with Hilt's ViewModel lookup through two Dagger
 * modules. BindsModule puts the class into a map of ViewModel keyed by its fully qualified name.
 * KeyModule adds that same name to a key set. Both strings name one entry, so they must be changed
 * together.
 */
package com.jalnonor.android.ui.lift.restore;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class LiftRestoreFactorySettingsViewModel_HiltModules {
  /**
   * The private constructor prevents instances; the class only groups the two modules.
   */
  private LiftRestoreFactorySettingsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @HiltViewModelMap
    @IntoMap
    @StringKey("com.jalnonor.android.ui.lift.restore.LiftRestoreFactorySettingsViewModel")
    public abstract ViewModel binds(LiftRestoreFactorySettingsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.jalnonor.android.ui.lift.restore.LiftRestoreFactorySettingsViewModel";
    }
  }
}
