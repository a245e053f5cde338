/*
 * Builds SyncGroupOverviewViewModel for Dagger from one repository provider. Each get call
 * resolves the provider and hands the result to newInstance, while create and newInstance let
 * callers build the factory or the view model directly.
 */
package com.jalnonor.android.ui.syncgroup.overview;

import com.jalnonor.android.data.repository.SyncGroupRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SyncGroupOverviewViewModel_Factory implements Factory<SyncGroupOverviewViewModel> {
  private final Provider<SyncGroupRepository> syncGroupRepositoryProvider;

  public SyncGroupOverviewViewModel_Factory(
      Provider<SyncGroupRepository> syncGroupRepositoryProvider) {
    this.syncGroupRepositoryProvider = syncGroupRepositoryProvider;
  }

  @Override
  public SyncGroupOverviewViewModel get() {
    return newInstance(syncGroupRepositoryProvider.get());
  }

  /**
   * Stores the provider without calling it, so resolution waits until get.
   */
  public static SyncGroupOverviewViewModel_Factory create(
      Provider<SyncGroupRepository> syncGroupRepositoryProvider) {
    return new SyncGroupOverviewViewModel_Factory(syncGroupRepositoryProvider);
  }

  public static SyncGroupOverviewViewModel newInstance(
      SyncGroupRepository syncGroupRepository) {
    return new SyncGroupOverviewViewModel(syncGroupRepository);
  }
}
