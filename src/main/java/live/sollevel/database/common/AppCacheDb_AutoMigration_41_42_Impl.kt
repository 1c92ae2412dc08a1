package live.sollevel.database.common

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection

/**
 * Only advances the stored schema version from 41 to 42.
 */
@Suppress("ClassName")
class AppCacheDb_AutoMigration_41_42_Impl : Migration(41, 42) {
    // No schema statements are needed for this step
    override fun migrate(connection: SQLiteConnection) {}
}
