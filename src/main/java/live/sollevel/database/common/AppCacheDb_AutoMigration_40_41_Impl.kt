package live.sollevel.database.common

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection

/**
 * Only advances the stored schema version from 40 to 41.
 */
@Suppress("ClassName")
class AppCacheDb_AutoMigration_40_41_Impl : Migration(40, 41) {
    // No schema statements are needed for this step
    override fun migrate(connection: SQLiteConnection) {}
}
