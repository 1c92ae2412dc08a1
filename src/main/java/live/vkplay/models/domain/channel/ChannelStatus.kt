package live.vkplay.models.domain.channel

/**
 * Whether a channel is on air. It travels by name in parcels.
 */
enum class ChannelStatus {
    OFFLINE
}
