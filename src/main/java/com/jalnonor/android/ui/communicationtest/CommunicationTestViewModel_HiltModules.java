/*
 * Registers CommunicationTestViewModel with Hilt's view model lookup in two parts that use the
 * same fully qualified class name as the key. BindsModule puts the view model into the
 * HiltViewModelMap map under that name, and KeyModule adds the name to the key set. The two
 * strings must stay identical, or the key set and the map will disagree.
 */
package com.jalnonor.android.ui.communicationtest;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class CommunicationTestViewModel_HiltModules {
  private CommunicationTestViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The method needs no body because Dagger reuses its existing binding for
     * CommunicationTestViewModel and exposes it as ViewModel.
     */
    @Binds
    @HiltViewModelMap
    @IntoMap
    @StringKey("com.jalnonor.android.ui.communicationtest.CommunicationTestViewModel")
    public abstract ViewModel binds(CommunicationTestViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.jalnonor.android.ui.communicationtest.CommunicationTestViewModel";
    }
  }
}
