package com.jalnonor.android.ble.command;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

/**
 * The BCMCommand.Factory that the component hands out: create(address) passes the address on to
 * the delegate factory, which supplies the injected parts.
 */
public final class BCMCommand_Factory_Impl implements BCMCommand.Factory {
  private final BCMCommand_Factory delegateFactory;

  BCMCommand_Factory_Impl(BCMCommand_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public BCMCommand create(String targetDeviceAddress) {
    return delegateFactory.get(targetDeviceAddress);
  }

  public static Provider<BCMCommand.Factory> create(BCMCommand_Factory delegateFactory) {
    return InstanceFactory.create(new BCMCommand_Factory_Impl(delegateFactory));
  }
}
