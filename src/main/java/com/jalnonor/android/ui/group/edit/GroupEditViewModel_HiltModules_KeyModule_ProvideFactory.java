/*
 * Exposes the GroupEditViewModel key string as a Dagger Factory by delegating to KeyModule.provide
 * and rejecting null via checkNotNullFromProvides. The stateless factory is shared, so create
 * returns one instance. InstanceHolder initializes that instance on first use.
 */
package com.jalnonor.android.ui.group.edit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GroupEditViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static GroupEditViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(GroupEditViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final GroupEditViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GroupEditViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
