/*
 * Yields a GroupDao by asking its provider for the AppDatabase on every get and passing it to
 * DatabaseModule.provideGroupDao. Whether each call sees the same database depends on the
 * provider's scope, not on this class.
 */
package com.jalnonor.android.data.database;

import com.jalnonor.android.data.database.dao.GroupDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Calls DatabaseModule.provideGroupDao with its injected argument.
 */
public final class DatabaseModule_ProvideGroupDaoFactory implements Factory<GroupDao> {
  private final DatabaseModule module;

  private final Provider<AppDatabase> appDatabaseProvider;

  public DatabaseModule_ProvideGroupDaoFactory(DatabaseModule module, Provider<AppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public GroupDao get() {
    return provideGroupDao(module, appDatabaseProvider.get());
  }

  public static DatabaseModule_ProvideGroupDaoFactory create(DatabaseModule module, Provider<AppDatabase> appDatabaseProvider) {
    return new DatabaseModule_ProvideGroupDaoFactory(module, appDatabaseProvider);
  }

  public static GroupDao provideGroupDao(DatabaseModule instance, AppDatabase appDatabase) {
    // checkNotNullFromProvides throws at once when the module returns null, so a GroupDao obtained
    // through this factory is never null.
    return Preconditions.checkNotNullFromProvides(instance.provideGroupDao(appDatabase));
  }
}
