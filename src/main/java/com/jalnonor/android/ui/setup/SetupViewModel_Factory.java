/*
 * Supplies SetupViewModel instances to Dagger from eight dependency providers held as fields. The
 * constructor, or the static create(), only stores the providers. get() resolves every provider
 * when a view model is requested and forwards the results to newInstance, which calls the
 * eight-argument SetupViewModel constructor. Nothing is fetched from any provider until get()
 * runs.
 */
package com.jalnonor.android.ui.setup;

import androidx.lifecycle.SavedStateHandle;

import com.jalnonor.android.ble.BleBBMService;
import com.jalnonor.android.ble.BleBCMService;
import com.jalnonor.android.ble.scan.BleScanner;
import com.jalnonor.android.data.repository.GroupRepository;
import com.jalnonor.android.data.repository.LiftRepository;
import com.jalnonor.android.data.repository.SyncGroupRepository;
import com.jalnonor.android.ui.common.StringProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SetupViewModel_Factory implements Factory<SetupViewModel> {
  /**
   * Supplies the SavedStateHandle for the view model being built. It is read once per get() call.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<LiftRepository> liftRepositoryProvider;

  private final Provider<GroupRepository> groupRepositoryProvider;

  private final Provider<SyncGroupRepository> syncGroupRepositoryProvider;

  /**
   * Yields a BleBCMService factory rather than a service instance, so the view model receives a
   * means to create such services. BleBBMService and BleScanner, by contrast, are passed in as
   * ready instances.
   */
  private final Provider<BleBCMService.Factory> bleBCMServiceFactoryProvider;

  private final Provider<BleBBMService> bleBBMServiceProvider;

  private final Provider<BleScanner> bleScannerProvider;

  /**
   * Unlike the other fields, this one lacks the Provider suffix, yet it is still a Provider whose
   * get() yields the StringProvider.
   */
  private final Provider<StringProvider> stringProvider;

  public SetupViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LiftRepository> liftRepositoryProvider,
      Provider<GroupRepository> groupRepositoryProvider,
      Provider<SyncGroupRepository> syncGroupRepositoryProvider,
      Provider<BleBCMService.Factory> bleBCMServiceFactoryProvider,
      Provider<BleBBMService> bleBBMServiceProvider, Provider<BleScanner> bleScannerProvider,
      Provider<StringProvider> stringProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.liftRepositoryProvider = liftRepositoryProvider;
    this.groupRepositoryProvider = groupRepositoryProvider;
    this.syncGroupRepositoryProvider = syncGroupRepositoryProvider;
    this.bleBCMServiceFactoryProvider = bleBCMServiceFactoryProvider;
    this.bleBBMServiceProvider = bleBBMServiceProvider;
    this.bleScannerProvider = bleScannerProvider;
    this.stringProvider = stringProvider;
  }

  @Override
  public SetupViewModel get() {
    // Each provider is called exactly once per get(), in constructor-parameter order. An exception
    // from any provider stops creation before the SetupViewModel constructor runs.
    return newInstance(savedStateHandleProvider.get(), liftRepositoryProvider.get(), groupRepositoryProvider.get(), syncGroupRepositoryProvider.get(), bleBCMServiceFactoryProvider.get(), bleBBMServiceProvider.get(), bleScannerProvider.get(), stringProvider.get());
  }

  public static SetupViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LiftRepository> liftRepositoryProvider,
      Provider<GroupRepository> groupRepositoryProvider,
      Provider<SyncGroupRepository> syncGroupRepositoryProvider,
      Provider<BleBCMService.Factory> bleBCMServiceFactoryProvider,
      Provider<BleBBMService> bleBBMServiceProvider, Provider<BleScanner> bleScannerProvider,
      Provider<StringProvider> stringProvider) {
    return new SetupViewModel_Factory(savedStateHandleProvider, liftRepositoryProvider, groupRepositoryProvider, syncGroupRepositoryProvider, bleBCMServiceFactoryProvider, bleBBMServiceProvider, bleScannerProvider, stringProvider);
  }

  public static SetupViewModel newInstance(SavedStateHandle savedStateHandle,
      LiftRepository liftRepository, GroupRepository groupRepository,
      SyncGroupRepository syncGroupRepository, BleBCMService.Factory bleBCMServiceFactory,
      BleBBMService bleBBMService, BleScanner bleScanner, StringProvider stringProvider) {
    // Callable directly with already-resolved dependencies, bypassing the providers. get() also
    // routes through here, so both paths build the view model the same way.
    return new SetupViewModel(savedStateHandle, liftRepository, groupRepository, syncGroupRepository, bleBCMServiceFactory, bleBBMService, bleScanner, stringProvider);
  }
}
