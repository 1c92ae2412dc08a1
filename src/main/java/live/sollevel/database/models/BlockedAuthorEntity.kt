package live.sollevel.database.models

import androidx.room.Entity

/**
 * An author blocked on one stream of one channel, for a user who is not signed in.
 */
@Entity(primaryKeys = ["authorId", "streamId", "channelId"])
data class BlockedAuthorEntity(
    val authorId: String,
    val streamId: String,
    val channelId: String,
)
