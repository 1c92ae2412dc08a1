/*
 * Keeps author blocks tied to a stream and channel by writing the stream, channel and category
 * rows alongside each block and reading them back. block calls the abstract upserts for category
 * (only when the stream has one), stream and channel, then writes the block row.
 * getStreamsWithBlockedAuthors reads the stored stream ids, loads their block rows and drops the
 * blocks whose channel row is gone.
 */
package live.vkplay.database.dao

import live.sollevel.database.models.BlockedAuthorEntity
import live.sollevel.database.models.BlockedAuthorWithStreamAndChannel
import live.sollevel.database.models.CategoryEntity
import live.vkplay.database.mapper.toEntity
import live.sollevel.database.models.ChannelEntity
import kotlinx.coroutines.flow.Flow
import live.vkplay.models.domain.channel.Channel
import live.vkplay.models.domain.dashboard.Stream
import live.sollevel.database.models.StreamEntity
import live.sollevel.database.models.StreamWithChannel

abstract class UnAuthorizedBlockedAuthorDao {
    open suspend fun block(authorId: String, stream: Stream, channel: Channel) {
        stream.category?.toEntity()?.let { upsertCategory(it) }
        upsertStream(stream.toEntity())
        // The channel row is stamped with the current wall-clock time in milliseconds at the
        // moment of blocking.
        upsertChannel(channel.toEntity(System.currentTimeMillis()))
        // Written last, after the stream and channel rows its ids refer to have been upserted.
        blockAuthor(BlockedAuthorEntity(authorId, stream.id, channel.channelId))
    }

    abstract suspend fun blockAuthor(blockedAuthorEntity: BlockedAuthorEntity)

    abstract suspend fun upsertChannel(channel: ChannelEntity)

    abstract suspend fun upsertStream(stream: StreamEntity)

    abstract suspend fun upsertCategory(category: CategoryEntity)

    abstract suspend fun findBlocksByStreams(streamIds: List<String>): List<BlockedAuthorWithStreamAndChannel>

    open suspend fun getStreamsWithBlockedAuthors(): List<StreamWithChannel> {
        val ids = getStreamsWithBlockedAuthorsIds()
        val rows = findBlocksByStreams(ids)
        // A stream with no stored channel gives a null channel here, which the filter below picks
        // up.
        val result = rows.map { StreamWithChannel(it.stream, it.channel) }
        // Streams whose channel is no longer stored lose their blocks
        val clean = result.mapNotNull { (stream, channel) ->
            if (channel == null) {
                stream.serverId
            } else {
                null
            }
        }
        // The clean call is skipped when every stream still has its channel, so it never receives
        // an empty list.
        if (clean.isNotEmpty()) {
            cleanBlockedAuthorsOnStreams(clean)
        }
        // The returned list still holds the null-channel entries whose blocks were just removed.
        return result
    }

    abstract suspend fun getStreamsWithBlockedAuthorsIds(): List<String>

    abstract suspend fun cleanBlockedAuthorsOnStreams(streamIds: List<String>)

    abstract suspend fun find(authorId: String, streamId: String): BlockedAuthorEntity?

    abstract suspend fun unblock(authorId: String, streamId: String)

    abstract suspend fun unblockAllAuthorsOnStream(streamId: String)

    abstract fun getBlockedAuthorsOnStreamFlow(streamId: String): Flow<List<String>>

    abstract suspend fun getBlockedAuthorsOnStream(streamId: String): List<String>
}
