/*
 * Declares a suspending contract that records a channel entity for hiding the disclaimer and looks
 * such records up by owner id.
 */
package live.vkplay.database.common.delegates

import live.sollevel.database.models.HideDisclaimerChannelsEntity

interface HideDisclaimerChannelsCacheProviderDelegate {
    suspend fun hideDisclaimerInChannel(hideDisclaimerChannelsEntity: HideDisclaimerChannelsEntity)
    suspend fun findByOwnerId(ownerId: String): HideDisclaimerChannelsEntity?
}
