package live.sollevel.models.data.v8.channel

/**
 * The kind of a channel's cover (ChannelDto's "coverType"). The code names none of its values, so
 * none are listed here.
 */
enum class CoverTypeDto
