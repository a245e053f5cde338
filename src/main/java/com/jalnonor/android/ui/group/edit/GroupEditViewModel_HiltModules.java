/*
 * Registers GroupEditViewModel with Hilt's view model lookup by its fully qualified class name.
 * BindsModule maps that name to the view model in HiltViewModelMap, and KeyModule adds the same
 * name to the key set. The two literals must stay identical, or the key set and map would refer to
 * different entries.
 */
package com.jalnonor.android.ui.group.edit;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class GroupEditViewModel_HiltModules {
  private GroupEditViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @HiltViewModelMap
    @IntoMap
    @StringKey("com.jalnonor.android.ui.group.edit.GroupEditViewModel")
    public abstract ViewModel binds(GroupEditViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.jalnonor.android.ui.group.edit.GroupEditViewModel";
    }
  }
}
