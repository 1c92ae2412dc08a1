package jalvidex.tts

/**
 * supportStreaming defaults to false; every other field must be supplied.
 */
data class JalvidexTts(
    @ef.c_2("url")
    var url: String,
    @ef.c_2("meta")
    var meta: JalvidexTtsMeta,
    @ef.c_2("graphemes")
    var graphemes: JalvidexTtsGraphemes,
    @ef.c_2("stream_id")
    var streamId: String,
    @ef.c_2("support_streaming")
    var supportStreaming: Boolean = false
)
