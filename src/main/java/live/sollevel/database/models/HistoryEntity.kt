package live.sollevel.database.models

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One entry of the category history; id is the category's serverId.
 */
@Entity(tableName = "HistoryCategoryEntity")
data class HistoryEntity(
    @PrimaryKey
    val id: String,
    val time: Long,
    @ColumnInfo(defaultValue = "0")
    val order: Int = 0,
)
