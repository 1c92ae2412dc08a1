/*
 * Defines the backing store contract that the feature caches use: values addressed by scope flag,
 * key and store name, plus owner-level metadata entries per store. The companion factory builds
 * either a Room-backed implementation or a SharedPreferences-backed one.
 */
package toggle.storage

import android.content.Context
import android.content.SharedPreferences
import androidx.room.Room
import com.vk.toggle.internal.storage.database.DatabaseMigrations
import com.vk.toggle.internal.storage.database.FeatureDatabase
import com.vk.toggle.internal.storage.database.FeatureStorageImpl
import kotlin.Pair
import java.util.concurrent.Executor

interface ToggleStorage {
    fun put(isUser: Boolean, key: String, value: String, storeName: String)

    fun getForOwner(key: String, storeName: String): String?

    fun remove(isUser: Boolean, key: String, storeName: String)

    operator fun get(isUser: Boolean, key: String, storeName: String): String?

    fun getAll(isUser: Boolean, storeName: String): List<Pair<String, String>>

    /**
     * The caches call this to delete a key from both user and common scopes in one step.
     */
    fun removeAll(key: String, storeName: String)

    /**
     * Owner entries hold per-store metadata such as the "hash" and "version" values the caches
     * read back through getForOwner.
     */
    fun putForOwner(key: String, value: String, storeName: String)

    companion object ToggleStorageFactory {

        fun createRoomStorage(
            context: Context,
            name: String = "features_storage",
            executor: () -> Executor
        ): ToggleStorage {
            // The registered migration upgrades version-1 databases to version 2, and
            // allowMainThreadQueries lets Room run queries on the main thread without throwing.
            val db = Room.databaseBuilder(context, FeatureDatabase::class.java, name)
                .addMigrations(DatabaseMigrations.migration1to2())
                .allowMainThreadQueries()
                .build()
            // The executor provider is invoked once here, and its result is handed to the storage
            // implementation.
            return FeatureStorageImpl(db, executor.invoke())
        }

        fun createPreferencesStorage(prefsProvider: (String) -> SharedPreferences): ToggleStorage {
            return SharedPreferencesStorage(prefsProvider)
        }
    }
}
