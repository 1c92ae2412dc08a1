package app.performance

/**
 * Each screen's value is nullable; readers must handle absent entries.
 */
data class FreezeTimesData(
    val appFtrFeed: Int?,
    val appFtrSuperAppFeed: Int?,
    val appFtrDiscover: Int?,
    val appFtrDialogs: Int?,
    val appFtrDialog: Int?,
    val appFtrFriends: Int?,
    val appFtrFeedVideo: Int?,
    val appFtrClipsFeed: Int?,
    val appFtrFeedFrameAggregator: Int?,
)
