/*
 * Builds LiftOverviewViewModel instances for Dagger, asking its LiftRepository provider for a
 * value on each get call and passing it to newInstance.
 */
package com.jalnonor.android.ui.lift.overview;

import com.jalnonor.android.data.repository.LiftRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LiftOverviewViewModel_Factory implements Factory<LiftOverviewViewModel> {
  private final Provider<LiftRepository> liftRepositoryProvider;

  public LiftOverviewViewModel_Factory(Provider<LiftRepository> liftRepositoryProvider) {
    this.liftRepositoryProvider = liftRepositoryProvider;
  }

  @Override
  public LiftOverviewViewModel get() {
    // The constructor only stores the provider, so the repository is not requested until a
    // ViewModel is actually asked for, and again on every call.
    return newInstance(liftRepositoryProvider.get());
  }

  public static LiftOverviewViewModel_Factory create(
      Provider<LiftRepository> liftRepositoryProvider) {
    return new LiftOverviewViewModel_Factory(liftRepositoryProvider);
  }

  public static LiftOverviewViewModel newInstance(LiftRepository liftRepository) {
    return new LiftOverviewViewModel(liftRepository);
  }
}
