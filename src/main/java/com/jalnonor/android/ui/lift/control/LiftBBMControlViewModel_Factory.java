/*
 * Builds LiftBBMControlViewModel instances for Dagger from three providers: a SavedStateHandle, a
 * BleBBMService and a SettingsStore. The constructor and create only keep the providers. On each
 * get call, every provider is asked for a value in constructor order and the values go to
 * newInstance, which builds a new view model each time.
 */
package com.jalnonor.android.ui.lift.control;

import androidx.lifecycle.SavedStateHandle;

import com.jalnonor.android.ble.BleBBMService;
import com.jalnonor.android.data.SettingsStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LiftBBMControlViewModel_Factory implements Factory<LiftBBMControlViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<BleBBMService> bleBBMServiceProvider;

  private final Provider<SettingsStore> settingsStoreProvider;

  public LiftBBMControlViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<BleBBMService> bleBBMServiceProvider,
      Provider<SettingsStore> settingsStoreProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.bleBBMServiceProvider = bleBBMServiceProvider;
    this.settingsStoreProvider = settingsStoreProvider;
  }

  @Override
  public LiftBBMControlViewModel get() {
    // Providers are read at this point, not when the factory is built, so each view model gets
    // whatever instance its provider hands out now, such as a SavedStateHandle for the current
    // screen.
    return newInstance(savedStateHandleProvider.get(), bleBBMServiceProvider.get(), settingsStoreProvider.get());
  }

  public static LiftBBMControlViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<BleBBMService> bleBBMServiceProvider,
      Provider<SettingsStore> settingsStoreProvider) {
    return new LiftBBMControlViewModel_Factory(savedStateHandleProvider, bleBBMServiceProvider, settingsStoreProvider);
  }

  public static LiftBBMControlViewModel newInstance(SavedStateHandle savedStateHandle,
      BleBBMService bleBBMService, SettingsStore settingsStore) {
    return new LiftBBMControlViewModel(savedStateHandle, bleBBMService, settingsStore);
  }
}
