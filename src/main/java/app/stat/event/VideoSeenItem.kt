/*
 * Gson-mapped viewing record with the video duration as a Long defaulting to 0 and the seen
 * duration as an optional Int.
 */
package app.stat.event

import com.google.gson.annotations.SerializedName

data class VideoSeenItem(
    @SerializedName("video_duration")
    var videoDuration: Long = 0,
    @SerializedName("seen_duration")
    var seenDuration: Int? = null,
)
