package com.jalnonor.android.ble.command;

import javax.inject.Provider;

/**
 * Creates a BCM2Command for one target device address from an injected PcStorage. Each
 * get(address) returns a new instance.
 */
public final class BCM2Command_Factory {
  private final Provider<PcStorage> pcStorageProvider;

  public BCM2Command_Factory(Provider<PcStorage> pcStorageProvider) {
    this.pcStorageProvider = pcStorageProvider;
  }

  public BCM2Command get(String targetDeviceAddress) {
    return newInstance(pcStorageProvider.get(), targetDeviceAddress);
  }

  public static BCM2Command_Factory create(Provider<PcStorage> pcStorageProvider) {
    return new BCM2Command_Factory(pcStorageProvider);
  }

  public static BCM2Command newInstance(PcStorage pcStorage, String targetDeviceAddress) {
    return new BCM2Command(pcStorage, targetDeviceAddress);
  }
}
