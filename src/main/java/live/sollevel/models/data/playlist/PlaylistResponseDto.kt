package live.sollevel.models.data.playlist

import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

/**
 * DTO for playlist response by api
 *
 * @param playlist - single playlist
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class PlaylistResponseDto(
    @Json(name = "playlist") val playlist: PlaylistDto,
) : Parcelable
