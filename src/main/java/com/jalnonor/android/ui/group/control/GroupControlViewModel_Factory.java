/*
 * Builds GroupControlViewModel instances for Dagger from three providers, for SavedStateHandle,
 * BleBBMService and SettingsStore. The constructor only stores them. The get method reads each
 * provider once per call and forwards the three values to newInstance, which invokes the view
 * model constructor with the same argument order. The static create method wraps providers in a
 * new factory, and newInstance serves callers that already have the dependencies.
 */
package com.jalnonor.android.ui.group.control;

import androidx.lifecycle.SavedStateHandle;

import com.jalnonor.android.ble.BleBBMService;
import com.jalnonor.android.data.SettingsStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GroupControlViewModel_Factory implements Factory<GroupControlViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<BleBBMService> bleBBMServiceProvider;

  private final Provider<SettingsStore> settingsStoreProvider;

  public GroupControlViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<BleBBMService> bleBBMServiceProvider,
      Provider<SettingsStore> settingsStoreProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.bleBBMServiceProvider = bleBBMServiceProvider;
    this.settingsStoreProvider = settingsStoreProvider;
  }

  @Override
  public GroupControlViewModel get() {
    // Every call produces a new view model and asks each provider again, so any sharing of the
    // store or service comes from the providers' own scopes.
    return newInstance(savedStateHandleProvider.get(), bleBBMServiceProvider.get(), settingsStoreProvider.get());
  }

  public static GroupControlViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<BleBBMService> bleBBMServiceProvider,
      Provider<SettingsStore> settingsStoreProvider) {
    return new GroupControlViewModel_Factory(savedStateHandleProvider, bleBBMServiceProvider, settingsStoreProvider);
  }

  public static GroupControlViewModel newInstance(SavedStateHandle savedStateHandle,
      BleBBMService bleBBMService, SettingsStore settingsStore) {
    return new GroupControlViewModel(savedStateHandle, bleBBMService, settingsStore);
  }
}
