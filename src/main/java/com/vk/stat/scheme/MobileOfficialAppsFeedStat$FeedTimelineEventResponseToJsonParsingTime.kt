/*
 * Gson-mapped event recording how long the response took to convert, stored as one required time
 * range under feed_time_range.
 */
package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

/**
 * Информация о том, за сколько был преобразован response.
 *
 */
data class `MobileOfficialAppsFeedStat$FeedTimelineEventResponseToJsonParsingTime`(
    @SerializedName("feed_time_range")
    val feedTimeRange: `MobileOfficialAppsFeedStat$FeedTimeRange`
) {
    /**
     * The printed name drops the outer prefix.
     */
    override fun toString(): String = "FeedTimelineEventResponseToJsonParsingTime(feedTimeRange=$feedTimeRange)"
}
