/*
 * Yields a LiftDao by taking the AppDatabase from its provider on each get and handing it to
 * DatabaseModule.provideLiftDao. The static create and the static provideLiftDao let callers
 * either keep a factory or call the module directly with arguments they already hold.
 */
package com.jalnonor.android.data.database;

import com.jalnonor.android.data.database.dao.LiftDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Calls DatabaseModule.provideLiftDao with its injected argument.
 */
public final class DatabaseModule_ProvideLiftDaoFactory implements Factory<LiftDao> {
  private final DatabaseModule module;

  private final Provider<AppDatabase> appDatabaseProvider;

  public DatabaseModule_ProvideLiftDaoFactory(DatabaseModule module, Provider<AppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public LiftDao get() {
    return provideLiftDao(module, appDatabaseProvider.get());
  }

  public static DatabaseModule_ProvideLiftDaoFactory create(DatabaseModule module, Provider<AppDatabase> appDatabaseProvider) {
    return new DatabaseModule_ProvideLiftDaoFactory(module, appDatabaseProvider);
  }

  public static LiftDao provideLiftDao(DatabaseModule instance, AppDatabase appDatabase) {
    // A null from the module is rejected here with a NullPointerException instead of being handed
    // on to the classes that inject LiftDao.
    return Preconditions.checkNotNullFromProvides(instance.provideLiftDao(appDatabase));
  }
}
