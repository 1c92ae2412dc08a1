/*
 * Implements the blocked-channel delegate by forwarding each call unchanged to the DAO obtained
 * from the cache provider, so the class holds no state beyond that provider.
 */
package live.vkplay.database.common.delegates

import live.sollevel.database.common.CacheProvider
import live.sollevel.database.models.BlockedChannelEntity

class BlockedChannelCacheProviderDelegateImpl(
    private val cacheProvider: CacheProvider,
) : BlockedChannelCacheProviderDelegate {
    /**
     * The DAO is requested from the provider on every call rather than kept in a field, so each
     * operation uses whatever instance the provider returns at that moment.
     */
    override suspend fun blockPermanently(blockedChannelEntity: BlockedChannelEntity) {
        cacheProvider.provideBlockedChannelDao().blockPermanently(blockedChannelEntity)
    }

    override suspend fun unblockPermanently(blockedChannelEntity: BlockedChannelEntity) {
        cacheProvider.provideBlockedChannelDao().unblockPermanently(blockedChannelEntity)
    }

    /**
     * The nullable DAO result is returned as is; this layer adds no default or filtering.
     */
    override suspend fun findByOwnerId(ownerId: String): BlockedChannelEntity? {
        return cacheProvider.provideBlockedChannelDao().findByOwnerId(ownerId)
    }

    override suspend fun findByChannelUrl(channelUrl: String): BlockedChannelEntity? {
        return cacheProvider.provideBlockedChannelDao().findByChannelUrl(channelUrl)
    }
}
