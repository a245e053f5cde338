package com.jalnonor.android.ble.command;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

/**
 * The BCM2Command.Factory that the component hands out: create(address) passes the address on to
 * the delegate factory, which supplies the injected PcStorage.
 */
public final class BCM2Command_Factory_Impl implements BCM2Command.Factory {
  private final BCM2Command_Factory delegateFactory;

  BCM2Command_Factory_Impl(BCM2Command_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public BCM2Command create(String targetDeviceAddress) {
    return delegateFactory.get(targetDeviceAddress);
  }

  public static Provider<BCM2Command.Factory> create(BCM2Command_Factory delegateFactory) {
    return InstanceFactory.create(new BCM2Command_Factory_Impl(delegateFactory));
  }
}
