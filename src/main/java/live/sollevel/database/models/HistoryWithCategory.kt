package live.sollevel.database.models

import androidx.room.Embedded
import androidx.room.Relation

/**
 * A category history entry with the category it names.
 */
data class HistoryWithCategory(
    @Embedded
    val entity: HistoryEntity,
    @Relation(parentColumn = "id", entityColumn = "serverId")
    val category: CategoryEntity,
)
