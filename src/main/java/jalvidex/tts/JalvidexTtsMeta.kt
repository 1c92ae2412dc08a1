/*
 * Gson-mapped track metadata with a title, artist, duration, URL and nested album; every field is
 * nullable and defaults to null, so missing keys stay null.
 */
package jalvidex.tts

import com.google.gson.annotations.SerializedName
import com.vk.dto.music.Album

data class JalvidexTtsMeta(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("artist")
    val artist: String? = null,
    @SerializedName("duration")
    val duration: Int? = null,
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("album")
    val album: Album? = null
)
