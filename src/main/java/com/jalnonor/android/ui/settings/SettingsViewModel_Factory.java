/*
 * Builds SettingsViewModel instances for Dagger. The factory keeps one provider per constructor
 * dependency, and each get() call resolves both providers and passes the results to the
 * constructor through newInstance.
 */
package com.jalnonor.android.ui.settings;

import com.jalnonor.android.data.BackupService;
import com.jalnonor.android.data.SettingsStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  private final Provider<BackupService> backupServiceProvider;

  private final Provider<SettingsStore> settingsStoreProvider;

  public SettingsViewModel_Factory(Provider<BackupService> backupServiceProvider,
      Provider<SettingsStore> settingsStoreProvider) {
    this.backupServiceProvider = backupServiceProvider;
    this.settingsStoreProvider = settingsStoreProvider;
  }

  @Override
  public SettingsViewModel get() {
    // Providers are called in constructor-parameter order, once each per get(). Whether the
    // objects are new or shared depends on how each provider is scoped.
    return newInstance(backupServiceProvider.get(), settingsStoreProvider.get());
  }

  public static SettingsViewModel_Factory create(Provider<BackupService> backupServiceProvider,
      Provider<SettingsStore> settingsStoreProvider) {
    return new SettingsViewModel_Factory(backupServiceProvider, settingsStoreProvider);
  }

  public static SettingsViewModel newInstance(BackupService backupService,
      SettingsStore settingsStore) {
    return new SettingsViewModel(backupService, settingsStore);
  }
}
