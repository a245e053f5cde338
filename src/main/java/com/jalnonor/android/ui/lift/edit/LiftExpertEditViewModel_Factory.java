/*
 * Builds LiftExpertEditViewModel instances for Dagger from four providers: a SavedStateHandle, a
 * LiftRepository, a BleBCMService.Factory and a BleScanner. The constructor and create only store
 * these providers. Each get call reads all four in constructor order and passes the values to
 * newInstance, which calls the view model constructor, so every call yields a new view model.
 */
package com.jalnonor.android.ui.lift.edit;

import androidx.lifecycle.SavedStateHandle;

import com.jalnonor.android.ble.BleBCMService;
import com.jalnonor.android.ble.scan.BleScanner;
import com.jalnonor.android.data.repository.LiftRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LiftExpertEditViewModel_Factory implements Factory<LiftExpertEditViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<LiftRepository> liftRepositoryProvider;

  /**
   * Supplies a factory rather than a BleBCMService, so the view model can build services itself
   * instead of receiving one ready instance.
   */
  private final Provider<BleBCMService.Factory> bleBCMServiceFactoryProvider;

  /**
   * The scanner is the one dependency this factory has that LiftEditViewModel_Factory lacks; the
   * other three match.
   */
  private final Provider<BleScanner> bleScannerProvider;

  public LiftExpertEditViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LiftRepository> liftRepositoryProvider,
      Provider<BleBCMService.Factory> bleBCMServiceFactoryProvider,
      Provider<BleScanner> bleScannerProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.liftRepositoryProvider = liftRepositoryProvider;
    this.bleBCMServiceFactoryProvider = bleBCMServiceFactoryProvider;
    this.bleScannerProvider = bleScannerProvider;
  }

  @Override
  public LiftExpertEditViewModel get() {
    // Providers are read per call, not at construction, so each view model receives whatever
    // instance each provider hands out at this point. The argument order must follow the
    // newInstance parameters.
    return newInstance(savedStateHandleProvider.get(), liftRepositoryProvider.get(), bleBCMServiceFactoryProvider.get(), bleScannerProvider.get());
  }

  public static LiftExpertEditViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LiftRepository> liftRepositoryProvider,
      Provider<BleBCMService.Factory> bleBCMServiceFactoryProvider,
      Provider<BleScanner> bleScannerProvider) {
    return new LiftExpertEditViewModel_Factory(savedStateHandleProvider, liftRepositoryProvider, bleBCMServiceFactoryProvider, bleScannerProvider);
  }

  public static LiftExpertEditViewModel newInstance(SavedStateHandle savedStateHandle,
      LiftRepository liftRepository, BleBCMService.Factory bleBCMServiceFactory,
      BleScanner bleScanner) {
    return new LiftExpertEditViewModel(savedStateHandle, liftRepository, bleBCMServiceFactory, bleScanner);
  }
}
