/*
 * Contract for wiping the cache and for handing out each cache DAO. Every method suspends, so
 * callers must run in a coroutine. Injection binds it to UserSpecificCacheProvider.
 */
package live.sollevel.database.common

import live.sollevel.database.dao.AuthorizedBlockedAuthorDao
import live.sollevel.database.dao.BlockedChannelDao
import live.sollevel.database.dao.HideDisclaimerChannelsDao
import live.sollevel.database.dao.HistoryCategoryDao
import live.sollevel.database.dao.HistoryChannelDao
import live.vkplay.database.dao.UnAuthorizedBlockedAuthorDao

interface CacheProvider {

    suspend fun clearDatabase()

    suspend fun provideHistoryCategoryDao(): HistoryCategoryDao

    suspend fun provideHistoryChannelDao(): HistoryChannelDao

    suspend fun provideBlockedChannelDao(): BlockedChannelDao

    suspend fun provideAuthorizedBlockedAuthorDao(): AuthorizedBlockedAuthorDao

    suspend fun provideUnAuthorizedBlockedAuthorDao(): UnAuthorizedBlockedAuthorDao

    suspend fun provideHideDisclaimerChannelsDao(): HideDisclaimerChannelsDao
}
