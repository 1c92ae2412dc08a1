/*
 * Declares persistence for feature values, overrides and versions, and a factory that builds a
 * Room-backed implementation. createStorage picks SimpleFeatureDatabaseStorage when a marker file
 * exists in the app's files directory and ExecutorFeatureDatabaseStorage otherwise. The executor
 * supplier is invoked only on that second branch. Both share a single FeatureDatabase, which
 * getDatabase creates on first use and keeps for the whole process.
 */
package com.vk.toggle.internal.storage

import android.content.Context
import androidx.room.Room
import com.vk.toggle.internal.storage.database.ExecutorFeatureDatabaseStorage
import com.vk.toggle.internal.storage.database.FeatureDatabase
import com.vk.toggle.internal.storage.database.FeatureDatabaseMigrations
import com.vk.toggle.internal.storage.database.SimpleFeatureDatabaseStorage
import java.io.File
import java.util.concurrent.Executor

interface FeatureStorage {

    fun saveFeature(enabled: Boolean, name: String, value: String, toggleVersion: String)

    fun saveFeatureValue(name: String, value: String, toggleVersion: String)

    fun getFeatureValue(name: String, toggleVersion: String): String?

    fun saveOverride(enabled: Boolean, name: String, value: String?)

    fun getOverride(enabled: Boolean, name: String, exactToggleVersion: String?): String?

    fun listFeatures(enabled: Boolean, toggleVersion: String): List<Pair<String, String>>

    fun saveVersion(name: String, value: String?)

    companion object Factory {

        // The default onError, which discards every throwable.
        private object IgnoreErrors : Function1<Throwable, Unit> {
            fun ignore(p1: Throwable) {}
            override fun invoke(p1: Throwable): Unit = ignore(p1)
        }

        /**
         * [onError] - see [SimpleFeatureDatabaseStorage]
         */
        fun createStorage(
                context: Context,
                name: String = "features_storage",
                executor: () -> Executor,
                onError: (Throwable) -> Unit = IgnoreErrors
        ): FeatureStorage = if (context.isSimpleDatasource()) {
            SimpleFeatureDatabaseStorage(context.getDatabase(name), onError)
        } else {
            ExecutorFeatureDatabaseStorage(context.getDatabase(name), executor(), onError)
        }

        // Volatile so that the unlocked first read in getDatabase sees an instance published by
        // another thread.
        @Volatile
        private var database: FeatureDatabase? = null

        // Any exception while checking for the marker file counts as its absence.
        fun Context.isSimpleDatasource() = try {
            File(filesDir, "use_simple_datasource").exists()
        } catch (ignored: Exception) {
            false
        }

        // Double-checked locking on Factory builds the database at most once. The name from the
        // first call wins, and later calls with another name get the same instance.
        fun Context.getDatabase(name: String): FeatureDatabase = database ?: synchronized(Factory) {
            database ?: Room.databaseBuilder(this, FeatureDatabase::class.java, name)
                    .addMigrations(FeatureDatabaseMigrations.migrations())
                    .c()
                    .build()
                    .also { database = it }
        }
    }

}
