package live.vkplay.models.presentation.args.channel

/**
 * The content a channel screen opens with. It travels by name in ChannelArgsDefault's parcel; the
 * code names none of its values, so none are listed here.
 */
enum class ContentType
