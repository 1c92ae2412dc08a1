/*
 * Forwards each blocked-author operation of the UnAuthorizedBlockedAuthorCacheProviderDelegate to
 * the DAO that CacheProvider returns from provideUnAuthorizedBlockedAuthorDao. The DAO is
 * requested from the provider on every call rather than kept in a field, so the delegate holds no
 * state of its own. Reads that return author id lists are converted to sets, which drops duplicate
 * ids.
 */
package live.vkplay.database.common.delegates

import live.sollevel.database.models.BlockedAuthorEntity
import live.sollevel.database.models.StreamWithChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import live.sollevel.database.common.CacheProvider
import live.vkplay.database.dao.UnAuthorizedBlockedAuthorDao
import live.vkplay.models.domain.channel.Channel
import live.vkplay.models.domain.dashboard.Stream

class UnAuthorizedBlockedAuthorCacheProviderDelegateImpl(
    private val cacheProvider: CacheProvider
) : UnAuthorizedBlockedAuthorCacheProviderDelegate {
    override suspend fun cleanBlockedAuthorsOnStreams(streamsIds: List<String>): Unit =
        cacheProvider.provideUnAuthorizedBlockedAuthorDao().cleanBlockedAuthorsOnStreams(streamsIds)

    /**
     * Despite the name, this returns the DAO's stream-with-channel rows for streams that have
     * blocked authors.
     */
    override suspend fun getChannelsWithBlockedAuthors(): List<StreamWithChannel> =
        cacheProvider.provideUnAuthorizedBlockedAuthorDao().getStreamsWithBlockedAuthors()

    /**
     * The result is nullable, passed straight through from the DAO's find.
     */
    override suspend fun findByStreamId(authorId: String, streamId: String): BlockedAuthorEntity? =
        cacheProvider.provideUnAuthorizedBlockedAuthorDao().find(authorId, streamId)

    override suspend fun getBlockedAuthorsOnStream(streamId: String): Set<String> =
        cacheProvider.provideUnAuthorizedBlockedAuthorDao().getBlockedAuthorsOnStream(streamId).toSet()

    /**
     * Each emission is converted separately, so a list of "a", "b", "a" arrives as the set of "a"
     * and "b".
     */
    override suspend fun getBlockedAuthorsOnStreamFlow(streamId: String): Flow<Set<String>> =
        cacheProvider.provideUnAuthorizedBlockedAuthorDao().getBlockedAuthorsOnStreamFlow(streamId)
            .map { list -> list.toSet() }

    /**
     * The whole Stream and Channel objects go to the DAO, not just their ids.
     */
    override suspend fun block(authorId: String, stream: Stream, channel: Channel): Unit =
        cacheProvider.provideUnAuthorizedBlockedAuthorDao().block(
            authorId = authorId,
            stream = stream,
            channel = channel
        )

    override suspend fun unblock(authorId: String, streamId: String): Unit =
        cacheProvider.provideUnAuthorizedBlockedAuthorDao().unblock(authorId, streamId)

}
