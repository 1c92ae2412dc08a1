package live.sollevel.models.data.playlist

import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

/**
 * DTO for playlist entity response by api
 *
 * @param playlistEntity - single playlist entity
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class PlaylistEntityResponseDto(
    @Json(name = "playlistEntity") val playlistEntity: PlaylistVideoDto,
) : Parcelable
