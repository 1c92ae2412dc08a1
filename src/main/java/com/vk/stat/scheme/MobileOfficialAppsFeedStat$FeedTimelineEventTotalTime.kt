/*
 * Gson-mapped event giving the feed event's total time as one required range under the JSON key
 * feed_time_range.
 */
package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

/**
 * Информация об общем времени события ленты.
 *
 */
data class `MobileOfficialAppsFeedStat$FeedTimelineEventTotalTime`(
    @SerializedName("feed_time_range")
    val feedTimeRange: `MobileOfficialAppsFeedStat$FeedTimeRange`
) {
    /**
     * The printed name drops the outer prefix.
     */
    override fun toString(): String = "FeedTimelineEventTotalTime(feedTimeRange=$feedTimeRange)"
}
