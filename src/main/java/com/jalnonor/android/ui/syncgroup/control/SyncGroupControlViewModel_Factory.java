/*
 * Supplies SyncGroupControlViewModel instances to Dagger from five providers kept as fields. get()
 * resolves each provider only when a view model is requested and hands the results to newInstance,
 * which calls the five-argument constructor. create() is a static alternative to the constructor
 * and builds the same factory.
 */
package com.jalnonor.android.ui.syncgroup.control;

import androidx.lifecycle.SavedStateHandle;

import com.jalnonor.android.ble.BleBCMService;
import com.jalnonor.android.data.SettingsStore;
import com.jalnonor.android.data.repository.LiftRepository;
import com.jalnonor.android.data.repository.SyncGroupRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SyncGroupControlViewModel_Factory implements Factory<SyncGroupControlViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<SyncGroupRepository> syncGroupRepositoryProvider;

  private final Provider<LiftRepository> liftRepositoryProvider;

  /**
   * Provides a BleBCMService factory, not a service, so the view model can create service
   * instances itself.
   */
  private final Provider<BleBCMService.Factory> bleBCMServiceFactoryProvider;

  /**
   * SettingsViewModel_Factory also takes a SettingsStore provider. Whether both view models
   * receive the same object depends on that provider's scope.
   */
  private final Provider<SettingsStore> settingsStoreProvider;

  public SyncGroupControlViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<SyncGroupRepository> syncGroupRepositoryProvider,
      Provider<LiftRepository> liftRepositoryProvider,
      Provider<BleBCMService.Factory> bleBCMServiceFactoryProvider,
      Provider<SettingsStore> settingsStoreProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.syncGroupRepositoryProvider = syncGroupRepositoryProvider;
    this.liftRepositoryProvider = liftRepositoryProvider;
    this.bleBCMServiceFactoryProvider = bleBCMServiceFactoryProvider;
    this.settingsStoreProvider = settingsStoreProvider;
  }

  @Override
  public SyncGroupControlViewModel get() {
    // Providers are called in constructor-parameter order, once each per get(). An exception from
    // any one stops creation before the constructor runs.
    return newInstance(savedStateHandleProvider.get(), syncGroupRepositoryProvider.get(), liftRepositoryProvider.get(), bleBCMServiceFactoryProvider.get(), settingsStoreProvider.get());
  }

  public static SyncGroupControlViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<SyncGroupRepository> syncGroupRepositoryProvider,
      Provider<LiftRepository> liftRepositoryProvider,
      Provider<BleBCMService.Factory> bleBCMServiceFactoryProvider,
      Provider<SettingsStore> settingsStoreProvider) {
    return new SyncGroupControlViewModel_Factory(savedStateHandleProvider, syncGroupRepositoryProvider, liftRepositoryProvider, bleBCMServiceFactoryProvider, settingsStoreProvider);
  }

  public static SyncGroupControlViewModel newInstance(SavedStateHandle savedStateHandle,
      SyncGroupRepository syncGroupRepository, LiftRepository liftRepository,
      BleBCMService.Factory bleBCMServiceFactory, SettingsStore settingsStore) {
    // Also callable directly with resolved dependencies. get() goes through here, so both paths
    // construct the view model identically.
    return new SyncGroupControlViewModel(savedStateHandle, syncGroupRepository, liftRepository, bleBCMServiceFactory, settingsStore);
  }
}
