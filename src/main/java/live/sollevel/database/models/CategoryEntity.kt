package live.sollevel.database.models

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One cached category; history rows and streams refer to it by serverId.
 */
@Entity
data class CategoryEntity(
    @PrimaryKey
    val serverId: String,
    val title: String,
    val coverUrl: String,
    val viewers: Long,
    val isFollowed: Boolean = false,
    val isHidden: Boolean = false,
) {
    companion object {
        fun empty(): CategoryEntity = CategoryEntity(serverId = "", title = "", coverUrl = "", viewers = 0)
    }
}
