package jalvidex.tts

import com.google.gson.annotations.SerializedName as c_2

/**
 * supportStreaming defaults to false; every other field must be supplied.
 */
data class JalvidexTts(
    @c_2("url")
    var url: String,
    @c_2("meta")
    var meta: JalvidexTtsMeta,
    @c_2("graphemes")
    var graphemes: JalvidexTtsGraphemes,
    @c_2("stream_id")
    var streamId: String,
    @c_2("support_streaming")
    var supportStreaming: Boolean = false
)
