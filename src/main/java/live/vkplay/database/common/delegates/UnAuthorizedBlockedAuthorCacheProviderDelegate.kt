/*
 * Declares suspending operations for authors blocked per stream: reads as lists, sets or flows of
 * ids, plus blocking with stream and channel data and batch cleanup by stream ids.
 */
package live.vkplay.database.common.delegates

import kotlinx.coroutines.flow.Flow
import live.vkplay.models.domain.channel.Channel
import live.vkplay.models.domain.dashboard.Stream
import live.sollevel.database.models.BlockedAuthorEntity
import live.sollevel.database.models.StreamWithChannel

interface UnAuthorizedBlockedAuthorCacheProviderDelegate {
    suspend fun getChannelsWithBlockedAuthors(): List<StreamWithChannel>
    suspend fun getBlockedAuthorsOnStream(streamId: String): Set<String>
    suspend fun getBlockedAuthorsOnStreamFlow(streamId: String): Flow<Set<String>>
    /**
     * Despite the parameter order suggested by the name, the lookup needs both the author id and
     * the stream id.
     */
    suspend fun findByStreamId(authorId: String, streamId: String): BlockedAuthorEntity?
    suspend fun block(
        authorId: String,
        stream: Stream,
        channel: Channel
    )
    suspend fun unblock(authorId: String, streamId: String)
    /**
     * Accepts a batch of stream ids in one call rather than a single stream.
     */
    suspend fun cleanBlockedAuthorsOnStreams(streamsIds: List<String>)
}
