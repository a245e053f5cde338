/*
 * Supplies the AppDatabase by taking the application Context from its provider and handing it to
 * DatabaseModule.provideAppDatabase. The instance get and the static provideAppDatabase follow the
 * same path, and the static form lets a caller that already holds both arguments skip the factory
 * object.
 */
package com.jalnonor.android.data.database;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Calls DatabaseModule.provideAppDatabase with its injected argument.
 */
public final class DatabaseModule_ProvideAppDatabaseFactory implements Factory<AppDatabase> {
  private final DatabaseModule module;

  private final Provider<Context> appContextProvider;

  public DatabaseModule_ProvideAppDatabaseFactory(DatabaseModule module, Provider<Context> appContextProvider) {
    this.module = module;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public AppDatabase get() {
    return provideAppDatabase(module, appContextProvider.get());
  }

  public static DatabaseModule_ProvideAppDatabaseFactory create(DatabaseModule module, Provider<Context> appContextProvider) {
    return new DatabaseModule_ProvideAppDatabaseFactory(module, appContextProvider);
  }

  public static AppDatabase provideAppDatabase(DatabaseModule instance, Context appContext) {
    // If the module method returns null, checkNotNullFromProvides throws a NullPointerException,
    // so a null database never reaches the classes that depend on it.
    return Preconditions.checkNotNullFromProvides(instance.provideAppDatabase(appContext));
  }
}
