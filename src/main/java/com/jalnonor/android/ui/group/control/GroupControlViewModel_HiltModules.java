/*
 * Registers GroupControlViewModel with Hilt's view model lookup, using its fully qualified class
 * name as the key. BindsModule maps that key to the view model in HiltViewModelMap, and KeyModule
 * adds the same key to the key set. If one string is changed without the other, the key set and
 * the map no longer agree.
 */
package com.jalnonor.android.ui.group.control;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class GroupControlViewModel_HiltModules {
  private GroupControlViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @HiltViewModelMap
    @IntoMap
    @StringKey("com.jalnonor.android.ui.group.control.GroupControlViewModel")
    public abstract ViewModel binds(GroupControlViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.jalnonor.android.ui.group.control.GroupControlViewModel";
    }
  }
}
