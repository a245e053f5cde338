/*
 * Builds SyncGroupEditViewModel instances for Dagger. It keeps one Provider per constructor
 * argument. Each get call pulls a value from every provider and passes them to newInstance, which
 * calls the constructor. The static create and newInstance methods let callers build the factory
 * or the view model directly, without going through an existing instance.
 */
package com.jalnonor.android.ui.syncgroup.edit;

import androidx.lifecycle.SavedStateHandle;

import com.jalnonor.android.ble.BleBBMService;
import com.jalnonor.android.ble.BleBCMService;
import com.jalnonor.android.data.repository.LiftRepository;
import com.jalnonor.android.data.repository.SyncGroupRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SyncGroupEditViewModel_Factory implements Factory<SyncGroupEditViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<LiftRepository> liftRepositoryProvider;

  private final Provider<SyncGroupRepository> syncGroupRepositoryProvider;

  private final Provider<BleBBMService> bleBBMServiceProvider;

  private final Provider<BleBCMService.Factory> bleBCMServiceFactoryProvider;

  public SyncGroupEditViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LiftRepository> liftRepositoryProvider,
      Provider<SyncGroupRepository> syncGroupRepositoryProvider,
      Provider<BleBBMService> bleBBMServiceProvider,
      Provider<BleBCMService.Factory> bleBCMServiceFactoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.liftRepositoryProvider = liftRepositoryProvider;
    this.syncGroupRepositoryProvider = syncGroupRepositoryProvider;
    this.bleBBMServiceProvider = bleBBMServiceProvider;
    this.bleBCMServiceFactoryProvider = bleBCMServiceFactoryProvider;
  }

  /**
   * Resolves the five dependencies in the same order as the constructor parameters. Whether each
   * one is a new or shared object depends on the provider passed in, not on this class.
   */
  @Override
  public SyncGroupEditViewModel get() {
    return newInstance(savedStateHandleProvider.get(), liftRepositoryProvider.get(), syncGroupRepositoryProvider.get(), bleBBMServiceProvider.get(), bleBCMServiceFactoryProvider.get());
  }

  /**
   * Wraps the given providers without calling them, so no dependency is resolved until get runs.
   */
  public static SyncGroupEditViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LiftRepository> liftRepositoryProvider,
      Provider<SyncGroupRepository> syncGroupRepositoryProvider,
      Provider<BleBBMService> bleBBMServiceProvider,
      Provider<BleBCMService.Factory> bleBCMServiceFactoryProvider) {
    return new SyncGroupEditViewModel_Factory(savedStateHandleProvider, liftRepositoryProvider, syncGroupRepositoryProvider, bleBBMServiceProvider, bleBCMServiceFactoryProvider);
  }

  /**
   * The argument order here must match the SyncGroupEditViewModel constructor, because get and any
   * direct caller rely on it.
   */
  public static SyncGroupEditViewModel newInstance(SavedStateHandle savedStateHandle,
      LiftRepository liftRepository, SyncGroupRepository syncGroupRepository,
      BleBBMService bleBBMService, BleBCMService.Factory bleBCMServiceFactory) {
    return new SyncGroupEditViewModel(savedStateHandle, liftRepository, syncGroupRepository, bleBBMService, bleBCMServiceFactory);
  }
}
