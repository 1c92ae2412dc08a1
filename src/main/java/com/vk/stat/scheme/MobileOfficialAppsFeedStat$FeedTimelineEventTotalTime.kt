package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName as c_2

/**
 * Информация об общем времени события ленты.
 *
 */
data class `MobileOfficialAppsFeedStat$FeedTimelineEventTotalTime`(
    @c_2("feed_time_range")
    val feedTimeRange: `MobileOfficialAppsFeedStat$FeedTimeRange`
) {
    /**
     * Short-name toString, matching the other feed timeline event classes.
     */
    override fun toString(): String = "FeedTimelineEventTotalTime(feedTimeRange=$feedTimeRange)"
}
