/*
 * Builds CommunicationTestViewModel instances for Dagger from two stored providers, one for
 * BleBBMService and one for BleScanner. The get method takes one value from each provider and
 * passes them to newInstance, which calls the view model constructor. The static create method
 * wraps the providers in a new factory. Code that already has both dependencies can call
 * newInstance directly.
 */
package com.jalnonor.android.ui.communicationtest;

import com.jalnonor.android.ble.BleBBMService;
import com.jalnonor.android.ble.scan.BleScanner;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommunicationTestViewModel_Factory implements Factory<CommunicationTestViewModel> {
  private final Provider<BleBBMService> bleBBMServiceProvider;

  private final Provider<BleScanner> bleScannerProvider;

  public CommunicationTestViewModel_Factory(Provider<BleBBMService> bleBBMServiceProvider,
      Provider<BleScanner> bleScannerProvider) {
    this.bleBBMServiceProvider = bleBBMServiceProvider;
    this.bleScannerProvider = bleScannerProvider;
  }

  @Override
  public CommunicationTestViewModel get() {
    // Each call asks both providers again, so whether two view models share a service depends only
    // on how those providers are scoped.
    return newInstance(bleBBMServiceProvider.get(), bleScannerProvider.get());
  }

  public static CommunicationTestViewModel_Factory create(
      Provider<BleBBMService> bleBBMServiceProvider, Provider<BleScanner> bleScannerProvider) {
    return new CommunicationTestViewModel_Factory(bleBBMServiceProvider, bleScannerProvider);
  }

  public static CommunicationTestViewModel newInstance(BleBBMService bleBBMService,
      BleScanner bleScanner) {
    return new CommunicationTestViewModel(bleBBMService, bleScanner);
  }
}
