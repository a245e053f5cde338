/*
 * Yields a SyncGroupDao by pulling the AppDatabase from its provider on each get and passing it to
 * DatabaseModule.provideSyncGroupDao. The database is looked up again on every call, so any
 * sharing of one database between DAOs comes from how the AppDatabase provider is scoped.
 */
package com.jalnonor.android.data.database;

import com.jalnonor.android.data.database.dao.SyncGroupDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Calls DatabaseModule.provideSyncGroupDao with its injected argument.
 */
public final class DatabaseModule_ProvideSyncGroupDaoFactory implements Factory<SyncGroupDao> {
  private final DatabaseModule module;

  private final Provider<AppDatabase> appDatabaseProvider;

  public DatabaseModule_ProvideSyncGroupDaoFactory(DatabaseModule module, Provider<AppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public SyncGroupDao get() {
    return provideSyncGroupDao(module, appDatabaseProvider.get());
  }

  public static DatabaseModule_ProvideSyncGroupDaoFactory create(DatabaseModule module, Provider<AppDatabase> appDatabaseProvider) {
    return new DatabaseModule_ProvideSyncGroupDaoFactory(module, appDatabaseProvider);
  }

  public static SyncGroupDao provideSyncGroupDao(DatabaseModule instance, AppDatabase appDatabase) {
    // When the module returns null, checkNotNullFromProvides fails with a NullPointerException, so
    // a SyncGroupDao returned here is never null.
    return Preconditions.checkNotNullFromProvides(instance.provideSyncGroupDao(appDatabase));
  }
}
