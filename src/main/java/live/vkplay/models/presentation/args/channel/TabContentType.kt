package live.vkplay.models.presentation.args.channel

/**
 * A channel tab the user picked. It travels by name in ChannelArgsDefault's parcel; the code names
 * none of its values, so none are listed here.
 */
enum class TabContentType
