/*
 * Declares suspending operations that block or unblock a channel permanently using a whole entity,
 * with lookups by owner id or by channel URL.
 */
package live.vkplay.database.common.delegates

import live.sollevel.database.models.BlockedChannelEntity

interface BlockedChannelCacheProviderDelegate {
    suspend fun blockPermanently(blockedChannelEntity: BlockedChannelEntity)
    suspend fun unblockPermanently(blockedChannelEntity: BlockedChannelEntity)
    suspend fun findByOwnerId(ownerId: String): BlockedChannelEntity?
    suspend fun findByChannelUrl(channelUrl: String): BlockedChannelEntity?
}
