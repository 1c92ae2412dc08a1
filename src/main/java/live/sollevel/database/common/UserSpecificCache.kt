package live.sollevel.database.common

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class UserSpecificCache(
    @PrimaryKey
    val name: String,
)
