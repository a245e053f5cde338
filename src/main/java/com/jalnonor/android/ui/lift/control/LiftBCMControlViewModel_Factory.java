/*
 * Builds LiftBCMControlViewModel instances for Dagger from providers of a SavedStateHandle, a
 * BleBCMService.Factory and a SettingsStore. The constructor and create only store the providers.
 * Each get call reads all three and passes the values to newInstance, which calls the view model
 * constructor, so every call creates a new view model.
 */
package com.jalnonor.android.ui.lift.control;

import androidx.lifecycle.SavedStateHandle;

import com.jalnonor.android.ble.BleBCMService;
import com.jalnonor.android.data.SettingsStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LiftBCMControlViewModel_Factory implements Factory<LiftBCMControlViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  /**
   * This provider yields a factory rather than a BleBCMService, so the view model receives a way
   * to build services instead of a ready service.
   */
  private final Provider<BleBCMService.Factory> bleBCMServiceFactoryProvider;

  private final Provider<SettingsStore> settingsStoreProvider;

  public LiftBCMControlViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<BleBCMService.Factory> bleBCMServiceFactoryProvider,
      Provider<SettingsStore> settingsStoreProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.bleBCMServiceFactoryProvider = bleBCMServiceFactoryProvider;
    this.settingsStoreProvider = settingsStoreProvider;
  }

  @Override
  public LiftBCMControlViewModel get() {
    // Values are taken in the order savedStateHandle, service factory, settings store, matching
    // the newInstance parameters.
    return newInstance(savedStateHandleProvider.get(), bleBCMServiceFactoryProvider.get(), settingsStoreProvider.get());
  }

  public static LiftBCMControlViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<BleBCMService.Factory> bleBCMServiceFactoryProvider,
      Provider<SettingsStore> settingsStoreProvider) {
    return new LiftBCMControlViewModel_Factory(savedStateHandleProvider, bleBCMServiceFactoryProvider, settingsStoreProvider);
  }

  public static LiftBCMControlViewModel newInstance(SavedStateHandle savedStateHandle,
      BleBCMService.Factory bleBCMServiceFactory, SettingsStore settingsStore) {
    return new LiftBCMControlViewModel(savedStateHandle, bleBCMServiceFactory, settingsStore);
  }
}
