package live.sollevel.models.data.v8.channel

/**
 * The state of a channel (ChannelDto's "channelStatus"). The code names none of its values, so
 * none are listed here.
 */
enum class ChannelStatusDto
