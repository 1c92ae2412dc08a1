package live.sollevel.database.models

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One row per channel owner whose disclaimer the user has hidden.
 */
@Entity
data class HideDisclaimerChannelsEntity(
    @PrimaryKey
    val ownerId: String,
)
