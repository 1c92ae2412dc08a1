package live.sollevel.database.models

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One entry of the watched channels history, ordered by order.
 */
@Entity
data class HistoryChannelEntity(
    @PrimaryKey
    val id: String,
    val ownerId: String,
    val streamId: String?,
    val channelId: String?,
    val time: Long,
    @ColumnInfo(defaultValue = "0")
    val order: Int = 0,
)
