/*
 * Opens Room cache databases by name and hands out their DAOs, picking the name from the current
 * user in the location delegate, a fixed name for authorized blocked authors, or the anonymous
 * name. Opened databases are kept in a concurrent map so later calls reuse one instance, and each
 * newly built one is recorded through UserSpecificCacheDao. On construction, a one-time pass
 * guarded by a shared-preferences flag deletes old-format databases. clearDatabase empties only
 * the databases opened through this instance.
 */
package live.sollevel.database.common

import account.LocationDelegate
import android.content.Context
import android.content.SharedPreferences
import androidx.room.Room
import com.squareup.moshi.Moshi
import features.FeatureFlags
import java.util.concurrent.ConcurrentHashMap
import live.sollevel.database.dao.AuthorizedBlockedAuthorDao
import live.sollevel.database.dao.BlockedChannelDao
import live.sollevel.database.dao.HideDisclaimerChannelsDao
import live.sollevel.database.dao.HistoryCategoryDao
import live.sollevel.database.dao.HistoryChannelDao
import live.vkplay.database.dao.UnAuthorizedBlockedAuthorDao
import ru.sollevel.user.models.domain.User
import live.sollevel.database.common.TextBlockDtoConverter

class UserSpecificCacheProvider(
    private val context: Context,
    private val userChannel: LocationDelegate,
    private val userSpecificCacheDao: UserSpecificCacheDao,
    private val moshi: Moshi,
    sharedPreferences: SharedPreferences,
) : CacheProvider {

    /**
     * Keyed by database file name; a concurrent map because suspend callers may reach it from
     * different threads.
     */
    private val databases = ConcurrentHashMap<String, AppCacheDb>()

    private fun getDatabaseNameForCurrentUser(): String {
        // With no current user every per-user DAO falls back to the anonymous database.
        val currentUser = userChannel.currentUser.value as User?
        return if (currentUser == null) ANONYMOUS_USER_DATABASE_V2_NAME
        else {
            // The user id fills the %s placeholder, so a user with id 42 gets "AppCacheDbV2_42".
            String.format(APP_CACHE_DB_V2_NAME, currentUser.id)
        }
    }

    private suspend fun provideDatabase(databaseName: String): AppCacheDb {
        val moshiFactory = TextBlockDtoConverter(moshi)
        val authorizedBlacklistDb = databases[databaseName]
        return if (authorizedBlacklistDb != null) {
            authorizedBlacklistDb
        } else {
            // On a cache miss the database is built and its name recorded before it is published
            // to the map.
            val newAuthorizedBlacklistDb = Room
                .databaseBuilder(
                    context,
                    AppCacheDb::class.java,
                    databaseName,
                )
                .addTypeConverter(moshiFactory)
                .fallbackToDestructiveMigration()
                .build()

            userSpecificCacheDao.insert(UserSpecificCache(databaseName))

            // If another caller stored an instance for this name first, putIfAbsent returns that
            // one, so all callers share the same instance.
            return databases.putIfAbsent(
                databaseName,
                newAuthorizedBlacklistDb,
            ) ?: newAuthorizedBlacklistDb
        }
    }

    /**
     * Files that have not been opened through this instance are left untouched.
     */
    override suspend fun clearDatabase() {
        databases.forEach { (_, database) ->
            database.clearAllTables()
        }
    }

    override suspend fun provideAuthorizedBlockedAuthorDao(): AuthorizedBlockedAuthorDao {
        return provideDatabase(AUTHORIZED_BLACKLIST_DB_NAME).authorizedBlockedAuthorDao()
    }

    override suspend fun provideUnAuthorizedBlockedAuthorDao(): UnAuthorizedBlockedAuthorDao {
        // While the feature flag is off, unauthorized blocked authors always go to the anonymous
        // database, whoever is signed in.
        val databaseName = if (FeatureFlags.instance.isUserSpecificBlacklistEnabled()) getDatabaseNameForCurrentUser() else ANONYMOUS_USER_DATABASE_V2_NAME
        return provideDatabase(databaseName).unAuthorizedBlockedAuthorDao()
    }

    override suspend fun provideBlockedChannelDao(): BlockedChannelDao {
        // The name is resolved on each call, so after the user changes, the next call returns the
        // new user's database.
        val databaseName = getDatabaseNameForCurrentUser()
        return provideDatabase(databaseName).blockedChannelDao()
    }

    override suspend fun provideHistoryChannelDao(): HistoryChannelDao {
        val databaseName = getDatabaseNameForCurrentUser()
        return provideDatabase(databaseName).historyChannelDao()
    }

    override suspend fun provideHistoryCategoryDao(): HistoryCategoryDao {
        val databaseName = getDatabaseNameForCurrentUser()
        return provideDatabase(databaseName).historyCategoryDao()
    }

    override suspend fun provideHideDisclaimerChannelsDao(): HideDisclaimerChannelsDao {
        val databaseName = getDatabaseNameForCurrentUser()
        return provideDatabase(databaseName).hideDisclaimerChannelsDao()
    }

    private companion object {

        const val APP_CACHE_DB_V2_NAME = "AppCacheDbV2_%s"
        const val AUTHORIZED_BLACKLIST_DB_NAME = "AuthorizedBlacklistDb"
        const val ANONYMOUS_USER_DATABASE_V2_NAME = "AnonymousAppCacheDbV2"

        /**
         * Once stored as true, the cleanup in init never runs again.
         */
        const val HAS_OLD_DB_VERSION_KEY = "HAS_OLD_DB_VERSION_KEY"

        const val APP_CACHE_DB = "AppCacheDb"

        const val ANONYMOUS_USER_DATABASE_NAME = "AnonymousAppCacheDb"

        const val APP_CACHE_DB_V2 = "AppCacheDbV2"
    }

    init {
        // Однократно удаляем базы старой версии
        if (!sharedPreferences.getBoolean(HAS_OLD_DB_VERSION_KEY, false)) {
            // Lists the names of this app's private databases.
            val listOfDb = context.databaseList()
            if (shouldDropDB(listOfDb)) {
                context.deleteDatabase(ANONYMOUS_USER_DATABASE_NAME)
                // Удаляем первую найденную базу старого формата
                for (db in listOfDb) {
                    // For example, "AppCacheDb_7" matches, while "AppCacheDbV2_7" and
                    // "AnonymousAppCacheDb" are skipped.
                    if (db.contains(APP_CACHE_DB) && !db.contains(APP_CACHE_DB_V2)
                        && !db.contains(ANONYMOUS_USER_DATABASE_NAME)
                    ) {
                        context.deleteDatabase(db)
                        // Only the first matching old database is removed per run.
                        break
                    }
                }
            }
            val editor = sharedPreferences.edit()
            editor.putBoolean(HAS_OLD_DB_VERSION_KEY, true)
            // commit writes synchronously, and the flag is set even when nothing was deleted.
            editor.commit()
        }
    }

    /**
     * @param listOfDb список имён баз данных приложения
     * @return true, если нужно удалить дб, иначе - false
     */
    private fun shouldDropDB(listOfDb: Array<String>): Boolean {
        // Array.contains matches whole names, so this is true when the exact old name exists
        // without its V2 counterpart, for either the shared or the anonymous database.
        return (listOfDb.contains(APP_CACHE_DB) && !listOfDb.contains(APP_CACHE_DB_V2))
                || (listOfDb.contains(ANONYMOUS_USER_DATABASE_NAME) && !listOfDb.contains(ANONYMOUS_USER_DATABASE_V2_NAME))
    }
}
