/*
 * Gson-mapped event holding one required time range, serialized under the JSON key
 * feed_time_range.
 */
package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

data class `MobileOfficialAppsFeedStat$FeedTimelineEventResponseParsingTime`(
    @SerializedName("feed_time_range")
    val feedTimeRange: `MobileOfficialAppsFeedStat$FeedTimeRange`
) {
    /**
     * The printed name drops the MobileOfficialAppsFeedStat$ prefix.
     */
    override fun toString(): String = "FeedTimelineEventResponseParsingTime(feedTimeRange=$feedTimeRange)"
}
