/*
 * Moves the schema from version 43 to 44 by renaming the blog tables to channel tables. The
 * disclaimer table is renamed in place. The history and blocked tables are rebuilt by create,
 * copy, drop and rename, because their columns are renamed as well. The spec's post-migrate hook
 * runs last.
 */
package live.sollevel.database.common

import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

@Suppress("ClassName")
class AppCacheDb_AutoMigration_43_44_Impl : Migration(43, 44) {
    /**
     * One spec instance is created per migration object and supplies the hook called at the end.
     */
    private val callback: AutoMigrationSpec = Migrations.AutoMigrationSpecFrom43To44()

    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL("ALTER TABLE `HideDisclaimerBlogsEntity` RENAME TO `HideDisclaimerChannelsEntity`")
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `_new_HistoryChannelEntity` (`id` TEXT NOT NULL, `channelUrl` TEXT NOT NULL, `hasAdultContent` INTEGER NOT NULL, `author` TEXT NOT NULL, `stream` TEXT, `subscriptionKind` TEXT NOT NULL, `isOwner` INTEGER NOT NULL, `hasSubscriptionLevels` INTEGER NOT NULL, `subscribers` INTEGER NOT NULL, `time` INTEGER NOT NULL, `coverUrlChannel` TEXT NOT NULL, `isBlackListed` INTEGER NOT NULL DEFAULT 0, `channelCoverType` TEXT NOT NULL DEFAULT '', `channelCoverImageUrl` TEXT NOT NULL DEFAULT '', `notifySubscription` INTEGER NOT NULL DEFAULT 0, `order` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`id`))"
        )
        // The copy matches columns by position, so blogUrl lands in channelUrl and coverUrlBlog
        // lands in coverUrlChannel, while every other column keeps its name.
        connection.execSQL(
            "INSERT INTO `_new_HistoryChannelEntity` (`id`,`channelUrl`,`hasAdultContent`,`author`,`stream`,`subscriptionKind`,`isOwner`,`hasSubscriptionLevels`,`subscribers`,`time`,`coverUrlChannel`,`isBlackListed`,`channelCoverType`,`channelCoverImageUrl`,`notifySubscription`,`order`) SELECT `id`,`blogUrl`,`hasAdultContent`,`author`,`stream`,`subscriptionKind`,`isOwner`,`hasSubscriptionLevels`,`subscribers`,`time`,`coverUrlBlog`,`isBlackListed`,`channelCoverType`,`channelCoverImageUrl`,`notifySubscription`,`order` FROM `HistoryBlogEntity`"
        )
        // The old table is dropped only after the copy has finished, and the rename that follows
        // takes over the name HistoryChannelEntity.
        connection.execSQL("DROP TABLE `HistoryBlogEntity`")
        connection.execSQL("ALTER TABLE `_new_HistoryChannelEntity` RENAME TO `HistoryChannelEntity`")
        // The index is unique, so if two old rows share a blogUrl this statement fails and the
        // migration throws.
        connection.execSQL(
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_HistoryChannelEntity_channelUrl` ON `HistoryChannelEntity` (`channelUrl`)"
        )
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `_new_BlockedChannelEntity` (`ownerId` TEXT NOT NULL, `channelUrl` TEXT NOT NULL, PRIMARY KEY(`ownerId`))"
        )
        // For example, a row with ownerId o1 and blogUrl u1 becomes a row with ownerId o1 and
        // channelUrl u1.
        connection.execSQL(
            "INSERT INTO `_new_BlockedChannelEntity` (`ownerId`,`channelUrl`) SELECT `ownerId`,`blogUrl` FROM `BlockedBlogEntity`"
        )
        connection.execSQL("DROP TABLE `BlockedBlogEntity`")
        connection.execSQL("ALTER TABLE `_new_BlockedChannelEntity` RENAME TO `BlockedChannelEntity`")

        // The hook runs after every schema statement, so it sees the final tables.
        callback.onPostMigrate(connection)
    }
}
