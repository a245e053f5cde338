/*
 * Exposes the GroupControlViewModel key string as a Dagger Factory, delegating to
 * KeyModule.provide and rejecting a null through checkNotNullFromProvides. The factory carries no
 * state, so create hands out one shared instance. InstanceHolder creates that instance when it is
 * first accessed.
 */
package com.jalnonor.android.ui.group.control;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GroupControlViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static GroupControlViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(GroupControlViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final GroupControlViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GroupControlViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
