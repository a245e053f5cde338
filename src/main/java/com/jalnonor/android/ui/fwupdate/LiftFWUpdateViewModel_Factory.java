/*
 * Builds LiftFWUpdateViewModel instances for Dagger from three stored providers: a
 * SavedStateHandle, a BleBCMService.Factory and a BleBBMService. The get method takes one value
 * from each provider in that order and hands them to newInstance, which passes them to the view
 * model constructor in the same order. The create method wraps the three providers in a new
 * factory. Callers that already hold the arguments can use newInstance directly.
 */
package com.jalnonor.android.ui.fwupdate;

import androidx.lifecycle.SavedStateHandle;

import com.jalnonor.android.ble.BleBBMService;
import com.jalnonor.android.ble.BleBCMService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LiftFWUpdateViewModel_Factory implements Factory<LiftFWUpdateViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  /**
   * Yields a BleBCMService.Factory object rather than a BleBCMService, so the view model receives
   * the factory itself.
   */
  private final Provider<BleBCMService.Factory> bleBCMServiceFactoryProvider;

  private final Provider<BleBBMService> bleBBMServiceProvider;

  public LiftFWUpdateViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<BleBCMService.Factory> bleBCMServiceFactoryProvider,
      Provider<BleBBMService> bleBBMServiceProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.bleBCMServiceFactoryProvider = bleBCMServiceFactoryProvider;
    this.bleBBMServiceProvider = bleBBMServiceProvider;
  }

  @Override
  public LiftFWUpdateViewModel get() {
    return newInstance(savedStateHandleProvider.get(), bleBCMServiceFactoryProvider.get(), bleBBMServiceProvider.get());
  }

  public static LiftFWUpdateViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<BleBCMService.Factory> bleBCMServiceFactoryProvider,
      Provider<BleBBMService> bleBBMServiceProvider) {
    return new LiftFWUpdateViewModel_Factory(savedStateHandleProvider, bleBCMServiceFactoryProvider, bleBBMServiceProvider);
  }

  public static LiftFWUpdateViewModel newInstance(SavedStateHandle savedStateHandle,
      BleBCMService.Factory bleBCMServiceFactory, BleBBMService bleBBMService) {
    return new LiftFWUpdateViewModel(savedStateHandle, bleBCMServiceFactory, bleBBMService);
  }
}
