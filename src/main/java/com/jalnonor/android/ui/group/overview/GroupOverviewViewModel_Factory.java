/*
 * Builds GroupOverviewViewModel instances for Dagger. The constructor and create only store a
 * GroupRepository provider. Each get call reads that provider and passes the repository to
 * newInstance, so every call yields a new view model.
 */
package com.jalnonor.android.ui.group.overview;

import com.jalnonor.android.data.repository.GroupRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GroupOverviewViewModel_Factory implements Factory<GroupOverviewViewModel> {
  private final Provider<GroupRepository> groupRepositoryProvider;

  public GroupOverviewViewModel_Factory(Provider<GroupRepository> groupRepositoryProvider) {
    this.groupRepositoryProvider = groupRepositoryProvider;
  }

  @Override
  public GroupOverviewViewModel get() {
    // The repository is fetched here rather than at construction, so the provider decides whether
    // it is shared.
    return newInstance(groupRepositoryProvider.get());
  }

  public static GroupOverviewViewModel_Factory create(
      Provider<GroupRepository> groupRepositoryProvider) {
    return new GroupOverviewViewModel_Factory(groupRepositoryProvider);
  }

  public static GroupOverviewViewModel newInstance(GroupRepository groupRepository) {
    return new GroupOverviewViewModel(groupRepository);
  }
}
