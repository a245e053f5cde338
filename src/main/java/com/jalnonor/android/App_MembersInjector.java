/*
 * Sets an App's bleScanner field from a BleScanner provider fixed at construction; create is a
 * static alias for the constructor.
 */
package com.jalnonor.android;

import com.jalnonor.android.ble.scan.BleScanner;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class App_MembersInjector implements MembersInjector<App> {
  private final Provider<BleScanner> bleScannerProvider;

  public App_MembersInjector(Provider<BleScanner> bleScannerProvider) {
    this.bleScannerProvider = bleScannerProvider;
  }

  public static MembersInjector<App> create(Provider<BleScanner> bleScannerProvider) {
    return new App_MembersInjector(bleScannerProvider);
  }

  @Override
  public void injectMembers(App instance) {
    // Calls get on each injection, so the provider decides whether instances repeat.
    injectBleScanner(instance, bleScannerProvider.get());
  }

  /**
   * Sets the field for bleScanner.
   */
  public static void injectBleScanner(App instance, BleScanner bleScanner) {
    // This direct assignment requires the field to be non-private and visible from this package.
    instance.bleScanner = bleScanner;
  }
}
