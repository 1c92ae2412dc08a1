/*
 * Moves the schema from version 42 to 43 by creating the authorized blocked-author table, with id
 * as primary key. No existing rows are moved, and IF NOT EXISTS keeps the statement from failing
 * when the table is already there.
 */
package live.sollevel.database.common

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

@Suppress("ClassName")
class AppCacheDb_AutoMigration_42_43_Impl : Migration(42, 43) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `AuthorizedBlockedAuthorEntity` (`id` TEXT NOT NULL, `blacklistedAt` INTEGER NOT NULL, `isVerifiedStreamer` INTEGER NOT NULL, `sollevelProfileLink` TEXT, `avatarUrl` TEXT NOT NULL, `hasAvatar` INTEGER NOT NULL, `nick` TEXT NOT NULL, `nickColor` INTEGER, PRIMARY KEY(`id`))"
        )
    }
}
