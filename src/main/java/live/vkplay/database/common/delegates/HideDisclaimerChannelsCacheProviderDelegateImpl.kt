/*
 * Implements the disclaimer delegate as a stateless pass-through to the DAO supplied by the cache
 * provider, which is fetched again on each call instead of being cached.
 */
package live.vkplay.database.common.delegates

import live.sollevel.database.models.HideDisclaimerChannelsEntity
import live.sollevel.database.common.CacheProvider

class HideDisclaimerChannelsCacheProviderDelegateImpl(
    private val cacheProvider: CacheProvider,
) : HideDisclaimerChannelsCacheProviderDelegate {

    override suspend fun hideDisclaimerInChannel(hideDisclaimerChannelsEntity: HideDisclaimerChannelsEntity) {
        cacheProvider.provideHideDisclaimerChannelsDao().hideDisclaimerInChannel(
            hideDisclaimerChannelsEntity
        )
    }

    /**
     * A null from the DAO is returned unchanged; no fallback entity is created here.
     */
    override suspend fun findByOwnerId(ownerId: String): HideDisclaimerChannelsEntity? {
        return cacheProvider.provideHideDisclaimerChannelsDao().findByOwnerId(ownerId)
    }
}
