package live.sollevel.database.models

import androidx.room.Embedded
import androidx.room.Relation

/**
 * A block row with the stream it was made on and, while it is still stored, the channel.
 */
data class BlockedAuthorWithStreamAndChannel(
    @Embedded
    val blockedAuthor: BlockedAuthorEntity,
    @Relation(parentColumn = "streamId", entityColumn = "serverId")
    val stream: StreamEntity,
    @Relation(parentColumn = "channelId", entityColumn = "serverId")
    val channel: ChannelEntity?,
)
