/*
 * Records one feed load for benchmarking: the request context, its time range and a list of events
 * are required, while the response context is optional and defaults to null.
 */
package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName
import stat.appstart.TimeRange

data class FeedLoadingTimeline(
    @SerializedName("feed_request_context")
    var feedRequestContext: MobileOfficialAppsFeedStat.FeedRequestContext,
    @SerializedName("feed_time_range")
    var feedTimeRange: TimeRange,
    @SerializedName("events")
    var events: List<Any>,
    @SerializedName("feed_response_context")
    var feedResponseContext: MobileOfficialAppsFeedStat.FeedResponseContext? = null
) : SchemeStat.EventBenchmarkMain.BenchmarkEventItem {
    /**
     * The text puts a Type prefix before the name and lists all four fields.
     */
    override fun toString(): String =
        "TypeFeedLoadingTimeline(feedRequestContext=$feedRequestContext, feedTimeRange=$feedTimeRange, events=$events" +
            ", feedResponseContext=$feedResponseContext)"
}
