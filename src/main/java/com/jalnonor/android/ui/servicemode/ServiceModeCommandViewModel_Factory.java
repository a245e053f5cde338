/*
 * Builds ServiceModeCommandViewModel instances for Dagger from a SavedStateHandle provider and a
 * provider of BleBCMService.Factory. The constructor and create only store the two providers. Each
 * get call fetches one value from each provider and passes them to newInstance.
 */
package com.jalnonor.android.ui.servicemode;

import androidx.lifecycle.SavedStateHandle;

import com.jalnonor.android.ble.BleBCMService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ServiceModeCommandViewModel_Factory implements Factory<ServiceModeCommandViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<BleBCMService.Factory> bleBCMServiceFactoryProvider;

  public ServiceModeCommandViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<BleBCMService.Factory> bleBCMServiceFactoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.bleBCMServiceFactoryProvider = bleBCMServiceFactoryProvider;
  }

  @Override
  public ServiceModeCommandViewModel get() {
    // The ViewModel receives the BleBCMService.Factory itself rather than a service object, and
    // both values are requested again on every call.
    return newInstance(savedStateHandleProvider.get(), bleBCMServiceFactoryProvider.get());
  }

  public static ServiceModeCommandViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<BleBCMService.Factory> bleBCMServiceFactoryProvider) {
    return new ServiceModeCommandViewModel_Factory(savedStateHandleProvider, bleBCMServiceFactoryProvider);
  }

  /**
   * Takes both dependencies directly without providers; the order is handle first, then the
   * factory.
   */
  public static ServiceModeCommandViewModel newInstance(SavedStateHandle savedStateHandle,
      BleBCMService.Factory bleBCMServiceFactory) {
    return new ServiceModeCommandViewModel(savedStateHandle, bleBCMServiceFactory);
  }
}
