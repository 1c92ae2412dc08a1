/*
 * Declares the Room database as an abstract RoomDatabase over the history, blocked-channel,
 * blocked-author and disclaimer-hiding tables. Room's generated subclass supplies the body of each
 * abstract DAO accessor.
 */
package live.sollevel.database.common

import androidx.room.RoomDatabase
import live.sollevel.database.dao.AuthorizedBlockedAuthorDao
import live.sollevel.database.dao.BlockedChannelDao
import live.sollevel.database.dao.HideDisclaimerChannelsDao
import live.sollevel.database.dao.HistoryCategoryDao
import live.sollevel.database.dao.HistoryChannelDao
import live.vkplay.database.dao.UnAuthorizedBlockedAuthorDao

abstract class AppCacheDb : RoomDatabase() {
    abstract fun historyCategoryDao(): HistoryCategoryDao
    abstract fun historyChannelDao(): HistoryChannelDao
    abstract fun blockedChannelDao(): BlockedChannelDao
    abstract fun authorizedBlockedAuthorDao(): AuthorizedBlockedAuthorDao
    abstract fun unAuthorizedBlockedAuthorDao(): UnAuthorizedBlockedAuthorDao
    abstract fun hideDisclaimerChannelsDao(): HideDisclaimerChannelsDao
}
