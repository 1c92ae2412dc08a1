package live.vkplay.models.data.channel

/**
 * The kind of a channel's cover. It travels by name (parcels, the cache's channelCoverType).
 */
enum class ChannelCoverType {
    DEFAULT
}
