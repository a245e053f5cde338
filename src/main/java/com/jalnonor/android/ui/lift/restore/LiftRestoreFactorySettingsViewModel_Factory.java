/*
 * Builds LiftRestoreFactorySettingsViewModel instances for Dagger from four providers: a
 * SavedStateHandle, a LiftRepository, a BleBBMService and a BleScanner. The constructor and create
 * only store the providers. Each get call asks every provider for a value and hands the four
 * values to newInstance in constructor order.
 */
package com.jalnonor.android.ui.lift.restore;

import androidx.lifecycle.SavedStateHandle;

import com.jalnonor.android.ble.BleBBMService;
import com.jalnonor.android.ble.scan.BleScanner;
import com.jalnonor.android.data.repository.LiftRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LiftRestoreFactorySettingsViewModel_Factory implements Factory<LiftRestoreFactorySettingsViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<LiftRepository> liftRepositoryProvider;

  private final Provider<BleBBMService> bbmServiceProvider;

  private final Provider<BleScanner> bleScannerProvider;

  public LiftRestoreFactorySettingsViewModel_Factory(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LiftRepository> liftRepositoryProvider, Provider<BleBBMService> bbmServiceProvider,
      Provider<BleScanner> bleScannerProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.liftRepositoryProvider = liftRepositoryProvider;
    this.bbmServiceProvider = bbmServiceProvider;
    this.bleScannerProvider = bleScannerProvider;
  }

  @Override
  public LiftRestoreFactorySettingsViewModel get() {
    // All four values are fetched anew on every call. Whether two ViewModels share a repository,
    // service or scanner therefore depends on how those providers are bound, not on this factory.
    return newInstance(savedStateHandleProvider.get(), liftRepositoryProvider.get(), bbmServiceProvider.get(), bleScannerProvider.get());
  }

  /**
   * create is a static equivalent of the constructor and keeps the same parameter order.
   */
  public static LiftRestoreFactorySettingsViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LiftRepository> liftRepositoryProvider, Provider<BleBBMService> bbmServiceProvider,
      Provider<BleScanner> bleScannerProvider) {
    return new LiftRestoreFactorySettingsViewModel_Factory(savedStateHandleProvider, liftRepositoryProvider, bbmServiceProvider, bleScannerProvider);
  }

  /**
   * Takes the four dependencies directly and bypasses the providers. The argument order must match
   * the ViewModel constructor: handle, repository, BBM service, then scanner.
   */
  public static LiftRestoreFactorySettingsViewModel newInstance(SavedStateHandle savedStateHandle,
      LiftRepository liftRepository, BleBBMService bbmService, BleScanner bleScanner) {
    return new LiftRestoreFactorySettingsViewModel(savedStateHandle, liftRepository, bbmService, bleScanner);
  }
}
