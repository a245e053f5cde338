/*
 * Builds BCMCommand objects whose storage and settings come from providers, so the caller only has
 * to supply the device address. The static create wraps the two providers in a factory. Each get
 * reads both providers and passes what they return, together with the address, to newInstance.
 */
package com.jalnonor.android.ble.command;

import com.jalnonor.android.data.SettingsStore;

import javax.inject.Provider;

/**
 * Creates a BCMCommand for one target device address from an injected PcStorage and
 * SettingsStore. Each get(address) returns a new instance.
 */
public final class BCMCommand_Factory {
  private final Provider<PcStorage> pcStorageProvider;

  private final Provider<SettingsStore> settingsStoreProvider;

  public BCMCommand_Factory(Provider<PcStorage> pcStorageProvider,
      Provider<SettingsStore> settingsStoreProvider) {
    this.pcStorageProvider = pcStorageProvider;
    this.settingsStoreProvider = settingsStoreProvider;
  }

  /**
   * Both providers are asked again on every call, so whether two commands share one PcStorage or
   * SettingsStore depends on how those providers are scoped.
   */
  public BCMCommand get(String targetDeviceAddress) {
    return newInstance(pcStorageProvider.get(), settingsStoreProvider.get(), targetDeviceAddress);
  }

  public static BCMCommand_Factory create(Provider<PcStorage> pcStorageProvider,
      Provider<SettingsStore> settingsStoreProvider) {
    return new BCMCommand_Factory(pcStorageProvider, settingsStoreProvider);
  }

  public static BCMCommand newInstance(PcStorage pcStorage, SettingsStore settingsStore,
      String targetDeviceAddress) {
    return new BCMCommand(pcStorage, settingsStore, targetDeviceAddress);
  }
}
