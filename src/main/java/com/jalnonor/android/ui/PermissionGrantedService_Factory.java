/*
 * Dagger factory that builds a PermissionGrantedService from a Context supplied by a Provider. get
 * reads the provider and passes the context to newInstance, so each call to get constructs a new
 * service. create and newInstance let other wiring code obtain the factory or a direct instance.
 */
package com.jalnonor.android.ui;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PermissionGrantedService_Factory implements Factory<PermissionGrantedService> {
  private final Provider<Context> contextProvider;

  public PermissionGrantedService_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PermissionGrantedService get() {
    return newInstance(contextProvider.get());
  }

  public static PermissionGrantedService_Factory create(Provider<Context> contextProvider) {
    return new PermissionGrantedService_Factory(contextProvider);
  }

  public static PermissionGrantedService newInstance(Context context) {
    return new PermissionGrantedService(context);
  }
}
