package live.sollevel.database.models

/**
 * A stream with blocked authors and its channel; the channel is null once its row is gone.
 */
data class StreamWithChannel(
    val stream: StreamEntity,
    val channel: ChannelEntity?,
)
