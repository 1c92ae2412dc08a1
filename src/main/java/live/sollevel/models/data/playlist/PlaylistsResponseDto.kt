package live.sollevel.models.data.playlist

import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

/**
 * DTO for playlists response by api
 *
 * @param playlistsDto - list of playlists
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class PlaylistsResponseDto(
    @Json(name = "playlists") val playlistsDto: List<PlaylistDto>,
) : Parcelable
