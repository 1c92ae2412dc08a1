/*
 * Groups playback fields read from JSON: vid, a list of PlayerUrlsDto, failoverHost, type, and an
 * optional timelinePreview that defaults to null. @Parcelize makes it Parcelable.
 */
package live.sollevel.models.data.stream

import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class PlaybackDataDto(
    @Json(name = "vid") val vid: String,
    @Json(name = "playerUrls") val playerUrls: List<PlayerUrlsDto>,
    @Json(name = "failoverHost") val failoverHost: String,
    @Json(name = "type") val type: String,
    @Json(name = "timelinePreview") val timelinePreview: TimelinePreviewDto? = null,
) : Parcelable
