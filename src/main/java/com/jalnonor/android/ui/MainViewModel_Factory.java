/*
 * Creates MainViewModel instances for Dagger from seven providers: the lift, group and sync-group
 * repositories, the Bluetooth, permission and location services, and the settings store. The
 * constructor only stores the providers, so nothing is resolved until get. get pulls one value
 * from each provider and passes them to newInstance, which calls the view model constructor.
 * create is the static way to build the factory, and newInstance the static way to build the view
 * model when the dependencies are already in hand.
 */
package com.jalnonor.android.ui;

import com.jalnonor.android.data.SettingsStore;
import com.jalnonor.android.data.repository.GroupRepository;
import com.jalnonor.android.data.repository.LiftRepository;
import com.jalnonor.android.data.repository.SyncGroupRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainViewModel_Factory implements Factory<MainViewModel> {
  /**
   * Providers are held rather than values, so each call to get resolves its dependencies at that
   * moment instead of when the factory is built.
   */
  private final Provider<LiftRepository> liftsRepositoryProvider;

  private final Provider<GroupRepository> groupRepositoryProvider;

  private final Provider<SyncGroupRepository> syncGroupRepositoryProvider;

  private final Provider<BluetoothEnabledService> bluetoothEnabledServiceProvider;

  private final Provider<PermissionGrantedService> permissionGrantedServiceProvider;

  private final Provider<LocationEnabledService> locationEnabledServiceProvider;

  private final Provider<SettingsStore> settingsStoreProvider;

  public MainViewModel_Factory(Provider<LiftRepository> liftsRepositoryProvider,
      Provider<GroupRepository> groupRepositoryProvider,
      Provider<SyncGroupRepository> syncGroupRepositoryProvider,
      Provider<BluetoothEnabledService> bluetoothEnabledServiceProvider,
      Provider<PermissionGrantedService> permissionGrantedServiceProvider,
      Provider<LocationEnabledService> locationEnabledServiceProvider,
      Provider<SettingsStore> settingsStoreProvider) {
    this.liftsRepositoryProvider = liftsRepositoryProvider;
    this.groupRepositoryProvider = groupRepositoryProvider;
    this.syncGroupRepositoryProvider = syncGroupRepositoryProvider;
    this.bluetoothEnabledServiceProvider = bluetoothEnabledServiceProvider;
    this.permissionGrantedServiceProvider = permissionGrantedServiceProvider;
    this.locationEnabledServiceProvider = locationEnabledServiceProvider;
    this.settingsStoreProvider = settingsStoreProvider;
  }

  @Override
  public MainViewModel get() {
    // Provider calls run in parameter order. If one provider throws, the providers after it are
    // never queried and no view model is built.
    return newInstance(liftsRepositoryProvider.get(), groupRepositoryProvider.get(), syncGroupRepositoryProvider.get(), bluetoothEnabledServiceProvider.get(), permissionGrantedServiceProvider.get(), locationEnabledServiceProvider.get(), settingsStoreProvider.get());
  }

  public static MainViewModel_Factory create(
      Provider<LiftRepository> liftsRepositoryProvider,
      Provider<GroupRepository> groupRepositoryProvider,
      Provider<SyncGroupRepository> syncGroupRepositoryProvider,
      Provider<BluetoothEnabledService> bluetoothEnabledServiceProvider,
      Provider<PermissionGrantedService> permissionGrantedServiceProvider,
      Provider<LocationEnabledService> locationEnabledServiceProvider,
      Provider<SettingsStore> settingsStoreProvider) {
    return new MainViewModel_Factory(liftsRepositoryProvider, groupRepositoryProvider, syncGroupRepositoryProvider, bluetoothEnabledServiceProvider, permissionGrantedServiceProvider, locationEnabledServiceProvider, settingsStoreProvider);
  }

  /**
   * All seven parameters have distinct types, and each is passed unchanged to the MainViewModel
   * constructor. A new instance is built on every call, with no caching here.
   */
  public static MainViewModel newInstance(LiftRepository liftsRepository,
      GroupRepository groupRepository, SyncGroupRepository syncGroupRepository,
      BluetoothEnabledService bluetoothEnabledService,
      PermissionGrantedService permissionGrantedService,
      LocationEnabledService locationEnabledService, SettingsStore settingsStore) {
    return new MainViewModel(liftsRepository, groupRepository, syncGroupRepository, bluetoothEnabledService, permissionGrantedService, locationEnabledService, settingsStore);
  }
}
