/*
 * Dagger module that builds the one Room database and hands out its three DAOs, each drawn from
 * that shared instance.
 */
package com.jalnonor.android.data.database

import android.content.Context
import androidx.room.Room
import com.jalnonor.android.data.database.dao.GroupDao
import com.jalnonor.android.data.database.dao.LiftDao
import com.jalnonor.android.data.database.dao.SyncGroupDao
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton

@Module
class DatabaseModule {

    /**
     * Singleton, so every DAO shares one database; "jalnonor" is the file name, and renaming it
     * opens a new, empty database.
     */
    @Singleton
    @Provides
    fun provideAppDatabase(@ApplicationContext appContext: Context): AppDatabase =
        Room.databaseBuilder(
            appContext,
            AppDatabase::class.java,
            "jalnonor"
        ).build()

    /**
     * Unscoped, so Dagger calls the accessor on every injection; each DAO still works through the
     * singleton database.
     */
    @Provides
    fun provideLiftDao(
        appDatabase: AppDatabase
    ): LiftDao = appDatabase.liftDao()

    /**
     * Same pattern as provideLiftDao, for the `group` table.
     */
    @Provides
    fun provideGroupDao(
        appDatabase: AppDatabase
    ): GroupDao = appDatabase.groupDao()

    /**
     * Same pattern as provideLiftDao, for the sync_group table.
     */
    @Provides
    fun provideSyncGroupDao(
        appDatabase: AppDatabase
    ): SyncGroupDao = appDatabase.syncGroupDao()
}
