package jalvidex.tts

import com.google.gson.annotations.SerializedName as c_2
import com.vk.dto.music.Album

/**
 * Every field is optional and defaults to null, including duration.
 */
data class JalvidexTtsMeta(
    @c_2("title")
    val title: String? = null,
    @c_2("artist")
    val artist: String? = null,
    @c_2("duration")
    val duration: Int? = null,
    @c_2("url")
    val url: String? = null,
    @c_2("album")
    val album: Album? = null
)
