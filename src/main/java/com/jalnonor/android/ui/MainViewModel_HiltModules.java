/*
 * Registers MainViewModel with Hilt through two modules. BindsModule, installed in
 * ViewModelComponent, puts the view model into a map keyed by its fully qualified class name.
 * KeyModule, installed in ActivityRetainedComponent, adds the same string to a key set. The two
 * string literals must stay identical for the key-set entry to match the map entry.
 */
package com.jalnonor.android.ui;

import androidx.annotation.RestrictTo;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MainViewModel_HiltModules {
  /**
   * The private constructor prevents instances; the class only groups the nested modules.
   */
  private MainViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  @OriginatingElement(
      topLevelClass = MainViewModel.class
  )
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds rather than provides: the MainViewModel comes from its own injection, and this entry
     * only exposes it as a ViewModel under the string key.
     */
    @Binds

    @HiltViewModelMap
    @IntoMap
    @StringKey("com.jalnonor.android.ui.MainViewModel")
    public abstract ViewModel binds(MainViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  @OriginatingElement(
      topLevelClass = MainViewModel.class
  )
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    @SuppressWarnings("KotlinInternal")
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static String provide() {
      return "com.jalnonor.android.ui.MainViewModel";
    }
  }
}
