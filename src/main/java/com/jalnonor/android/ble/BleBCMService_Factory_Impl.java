package com.jalnonor.android.ble;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

/**
 * The BleBCMService.Factory that the component hands out: create(address) passes the address on
 * to the delegate factory, which supplies the injected parts.
 */
public final class BleBCMService_Factory_Impl implements BleBCMService.Factory {
  private final BleBCMService_Factory delegateFactory;

  BleBCMService_Factory_Impl(BleBCMService_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public BleBCMService create(String deviceAddress) {
    return delegateFactory.get(deviceAddress);
  }

  public static Provider<BleBCMService.Factory> create(BleBCMService_Factory delegateFactory) {
    return InstanceFactory.create(new BleBCMService_Factory_Impl(delegateFactory));
  }
}
