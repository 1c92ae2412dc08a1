/*
 * Parcelable record read from JSON by a Moshi adapter; only timelinePreview may be null.
 */
package live.vkplay.models.domain.stream

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class PlaybackData(
    val vid: String,
    val failoverHost: String,
    val playerUrls: List<PlayerUrls>,
    val timelinePreview: TimelinePreview?
) : Parcelable
