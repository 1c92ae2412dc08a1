package live.sollevel.database.models

import androidx.room.Embedded
import androidx.room.Relation
import live.sollevel.models.data.author.cache.AuthorEntity
import live.sollevel.models.data.stream.cache.StreamWithCategory

/**
 * A channel history entry with its owner, its channel and the stream it showed, if any.
 */
data class HistoryChannelItem(
    @Embedded
    val entity: HistoryChannelEntity,
    @Relation(parentColumn = "ownerId", entityColumn = "author_server_id")
    val user: AuthorEntity,
    @Relation(parentColumn = "id", entityColumn = "serverId")
    val channelEntity: ChannelEntity,
    @Relation(entity = StreamEntity::class, parentColumn = "streamId", entityColumn = "serverId")
    val stream: StreamWithCategory?,
)
