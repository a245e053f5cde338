/*
 * Builds GroupEditViewModel instances for Dagger from four providers: a SavedStateHandle, a
 * LiftRepository, a GroupRepository and a BleBBMService. The constructor stores them, and get
 * resolves each one and passes the four values to newInstance, which calls the view model
 * constructor. The static create method gives the dependency graph a factory over these providers.
 * newInstance lets callers that already hold all four dependencies skip the providers entirely.
 */
package com.jalnonor.android.ui.group.edit;

import androidx.lifecycle.SavedStateHandle;

import com.jalnonor.android.ble.BleBBMService;
import com.jalnonor.android.data.repository.GroupRepository;
import com.jalnonor.android.data.repository.LiftRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GroupEditViewModel_Factory implements Factory<GroupEditViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<LiftRepository> liftRepositoryProvider;

  private final Provider<GroupRepository> groupRepositoryProvider;

  private final Provider<BleBBMService> bleBBMServiceProvider;

  public GroupEditViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LiftRepository> liftRepositoryProvider,
      Provider<GroupRepository> groupRepositoryProvider,
      Provider<BleBBMService> bleBBMServiceProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.liftRepositoryProvider = liftRepositoryProvider;
    this.groupRepositoryProvider = groupRepositoryProvider;
    this.bleBBMServiceProvider = bleBBMServiceProvider;
  }

  @Override
  public GroupEditViewModel get() {
    // Providers are read in constructor-parameter order on every call, so each call yields a fresh
    // view model while repository and service sharing follows the providers' scopes.
    return newInstance(savedStateHandleProvider.get(), liftRepositoryProvider.get(), groupRepositoryProvider.get(), bleBBMServiceProvider.get());
  }

  public static GroupEditViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LiftRepository> liftRepositoryProvider,
      Provider<GroupRepository> groupRepositoryProvider,
      Provider<BleBBMService> bleBBMServiceProvider) {
    return new GroupEditViewModel_Factory(savedStateHandleProvider, liftRepositoryProvider, groupRepositoryProvider, bleBBMServiceProvider);
  }

  /**
   * The argument order must match the GroupEditViewModel constructor exactly; the two repository
   * types differ, so a swap would not compile.
   */
  public static GroupEditViewModel newInstance(SavedStateHandle savedStateHandle,
      LiftRepository liftRepository, GroupRepository groupRepository, BleBBMService bleBBMService) {
    return new GroupEditViewModel(savedStateHandle, liftRepository, groupRepository, bleBBMService);
  }
}
