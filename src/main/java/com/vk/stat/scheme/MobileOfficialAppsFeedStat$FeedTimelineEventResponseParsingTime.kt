package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName as c_2

data class `MobileOfficialAppsFeedStat$FeedTimelineEventResponseParsingTime`(
    @c_2("feed_time_range")
    val feedTimeRange: `MobileOfficialAppsFeedStat$FeedTimeRange`
) {
    /**
     * Prints the short name, without the MobileOfficialAppsFeedStat$ prefix the data-class default
     * would include.
     */
    override fun toString(): String = "FeedTimelineEventResponseParsingTime(feedTimeRange=$feedTimeRange)"
}
