package jalvidex.tts

import music.Album

/**
 * Every field is optional and defaults to null, including duration.
 */
data class JalvidexTtsMeta(
    @ef.c_2("title")
    val title: String? = null,
    @ef.c_2("artist")
    val artist: String? = null,
    @ef.c_2("duration")
    val duration: Int? = null,
    @ef.c_2("url")
    val url: String? = null,
    @ef.c_2("album")
    val album: Album? = null
)
