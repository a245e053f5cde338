/*
 * Dagger factory that builds a LocationEnabledService from a Context supplied by a Provider. get
 * reads the provider and passes the context to newInstance, so each call to get constructs a new
 * service. create and newInstance let other wiring code obtain the factory or a direct instance.
 */
package com.jalnonor.android.ui;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocationEnabledService_Factory implements Factory<LocationEnabledService> {
  private final Provider<Context> contextProvider;

  public LocationEnabledService_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LocationEnabledService get() {
    return newInstance(contextProvider.get());
  }

  public static LocationEnabledService_Factory create(Provider<Context> contextProvider) {
    return new LocationEnabledService_Factory(contextProvider);
  }

  public static LocationEnabledService newInstance(Context context) {
    return new LocationEnabledService(context);
  }
}
