/*
 * Dagger factory that builds a BluetoothEnabledService from a Context supplied by a Provider. get
 * reads the provider and passes the context to newInstance, so each call to get constructs a new
 * service. create and newInstance let other wiring code obtain the factory or a direct instance.
 */
package com.jalnonor.android.ui;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BluetoothEnabledService_Factory implements Factory<BluetoothEnabledService> {
  private final Provider<Context> contextProvider;

  public BluetoothEnabledService_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BluetoothEnabledService get() {
    return newInstance(contextProvider.get());
  }

  public static BluetoothEnabledService_Factory create(Provider<Context> contextProvider) {
    return new BluetoothEnabledService_Factory(contextProvider);
  }

  public static BluetoothEnabledService newInstance(Context context) {
    return new BluetoothEnabledService(context);
  }
}
