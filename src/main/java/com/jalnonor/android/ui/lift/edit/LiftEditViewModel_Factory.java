/*
 * Builds LiftEditViewModel instances for Dagger from providers of a SavedStateHandle, a
 * LiftRepository and a BleBCMService.Factory. The constructor and create only store the providers.
 * Each get call reads every provider in turn and hands the values to newInstance, which constructs
 * a new view model each time.
 */
package com.jalnonor.android.ui.lift.edit;

import androidx.lifecycle.SavedStateHandle;

import com.jalnonor.android.ble.BleBCMService;
import com.jalnonor.android.data.repository.LiftRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LiftEditViewModel_Factory implements Factory<LiftEditViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<LiftRepository> liftRepositoryProvider;

  /**
   * Yields a factory for BleBCMService rather than a service, so the view model gets a means of
   * building services instead of one prepared service.
   */
  private final Provider<BleBCMService.Factory> bleBCMServiceFactoryProvider;

  public LiftEditViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LiftRepository> liftRepositoryProvider,
      Provider<BleBCMService.Factory> bleBCMServiceFactoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.liftRepositoryProvider = liftRepositoryProvider;
    this.bleBCMServiceFactoryProvider = bleBCMServiceFactoryProvider;
  }

  @Override
  public LiftEditViewModel get() {
    // Providers are read per call rather than at construction, so each view model gets the
    // instances the providers hand out at that moment.
    return newInstance(savedStateHandleProvider.get(), liftRepositoryProvider.get(), bleBCMServiceFactoryProvider.get());
  }

  public static LiftEditViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LiftRepository> liftRepositoryProvider,
      Provider<BleBCMService.Factory> bleBCMServiceFactoryProvider) {
    return new LiftEditViewModel_Factory(savedStateHandleProvider, liftRepositoryProvider, bleBCMServiceFactoryProvider);
  }

  public static LiftEditViewModel newInstance(SavedStateHandle savedStateHandle,
      LiftRepository liftRepository, BleBCMService.Factory bleBCMServiceFactory) {
    return new LiftEditViewModel(savedStateHandle, liftRepository, bleBCMServiceFactory);
  }
}
