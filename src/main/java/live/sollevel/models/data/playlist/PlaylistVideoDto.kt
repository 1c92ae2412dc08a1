package live.sollevel.models.data.playlist

import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

import live.sollevel.models.data.records.RecordDto

/**
 * DTO для playlist video по API
 *
 * @param recordDto Record object
 * @param isHidden video is hidden
 * @param id Video id
 * @param nextEntityId Reference to next video
 * @param videoType - Type of video
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class PlaylistVideoDto(
    @Json(name = "record") val recordDto: RecordDto?,
    @Json(name = "isHidden") val isHidden: Boolean,
    @Json(name = "id") val id: String,
    @Json(name = "nextEntityId") val nextEntityId: String?,
    @Json(name = "videoType") val videoType: String,
) : Parcelable
