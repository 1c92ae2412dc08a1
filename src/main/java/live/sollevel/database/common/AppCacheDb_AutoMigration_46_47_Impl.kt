/*
 * Rebuilds StreamEntity for the step from version 46 to 47 by create, copy, drop and rename,
 * keeping every column name. The new definition carries column defaults and a foreign key from
 * categoryId to CategoryEntity with ON DELETE SET NULL. The result is then validated, and finally
 * the spec's post-migrate hook runs.
 */
package live.sollevel.database.common

import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import androidx.room.util.foreignKeyCheck

@Suppress("ClassName")
class AppCacheDb_AutoMigration_46_47_Impl : Migration(46, 47) {
    private val callback: AutoMigrationSpec = Migrations.AutoMigrationSpecFrom46To47()

    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `_new_StreamEntity` (`serverId` TEXT NOT NULL, `time` INTEGER NOT NULL, `isOnline` INTEGER NOT NULL, `title` TEXT NOT NULL, `titleData` TEXT, `viewersCount` INTEGER NOT NULL, `likesCount` INTEGER NOT NULL DEFAULT 0, `isLiked` INTEGER NOT NULL DEFAULT 0, `previewUrl` TEXT NOT NULL, `hostForStreamer` TEXT DEFAULT '', `displayNameHost` TEXT DEFAULT '', `categoryId` TEXT, `hasChatPinnedMessage` INTEGER NOT NULL DEFAULT 0, `isHidden` INTEGER DEFAULT 0, `viewAllowed` INTEGER NOT NULL, `subscriptionLevelId` TEXT, `subscriptionLevelName` TEXT, `subscriptionLevelPriority` INTEGER, `subscriptionLevelIsArchived` INTEGER, `subscriptionLevelExternalId` TEXT, `createdAt` INTEGER NOT NULL, PRIMARY KEY(`serverId`), FOREIGN KEY(`categoryId`) REFERENCES `CategoryEntity`(`serverId`) ON UPDATE NO ACTION ON DELETE SET NULL )"
        )
        // Every column is listed explicitly, so the old stored values are copied as they are; the
        // defaults apply only to later inserts that omit a column.
        connection.execSQL(
            "INSERT INTO `_new_StreamEntity` (`serverId`,`time`,`isOnline`,`title`,`titleData`,`viewersCount`,`likesCount`,`isLiked`,`previewUrl`,`hostForStreamer`,`displayNameHost`,`categoryId`,`hasChatPinnedMessage`,`isHidden`,`viewAllowed`,`subscriptionLevelId`,`subscriptionLevelName`,`subscriptionLevelPriority`,`subscriptionLevelIsArchived`,`subscriptionLevelExternalId`,`createdAt`) SELECT `serverId`,`time`,`isOnline`,`title`,`titleData`,`viewersCount`,`likesCount`,`isLiked`,`previewUrl`,`hostForStreamer`,`displayNameHost`,`categoryId`,`hasChatPinnedMessage`,`isHidden`,`viewAllowed`,`subscriptionLevelId`,`subscriptionLevelName`,`subscriptionLevelPriority`,`subscriptionLevelIsArchived`,`subscriptionLevelExternalId`,`createdAt` FROM `StreamEntity`"
        )
        connection.execSQL("DROP TABLE `StreamEntity`")
        connection.execSQL("ALTER TABLE `_new_StreamEntity` RENAME TO `StreamEntity`")
        // Dropping the old table removed its indexes, so the index on the foreign-key column
        // categoryId is created again here.
        connection.execSQL(
            "CREATE INDEX IF NOT EXISTS `index_StreamEntity_categoryId` ON `StreamEntity` (`categoryId`)"
        )
        // Checks that every non-null categoryId points at an existing CategoryEntity row, and
        // throws if any row does not, which fails the migration.
        foreignKeyCheck(connection, "StreamEntity")

        // The hook runs only after the foreign-key check has passed.
        callback.onPostMigrate(connection)
    }
}
