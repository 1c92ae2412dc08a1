/*
 * Gson-mapped event holding one required feed time, serialized under the JSON key feed_time.
 */
package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

data class `MobileOfficialAppsFeedStat$FeedTimelineEventResponseReceived`(
    @SerializedName("feed_time")
    val feedTime: `MobileOfficialAppsFeedStat$FeedTime`
) {
    /**
     * The printed name drops the outer prefix.
     */
    override fun toString(): String = "FeedTimelineEventResponseReceived(feedTime=$feedTime)"
}
