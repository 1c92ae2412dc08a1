/*
 * Gson-mapped response record with a stream URL, its metadata, grapheme data and stream id;
 * streaming support is false unless the JSON sets it.
 */
package jalvidex.tts

import com.google.gson.annotations.SerializedName

data class JalvidexTts(
    @SerializedName("url")
    var url: String,
    @SerializedName("meta")
    var meta: JalvidexTtsMeta,
    @SerializedName("graphemes")
    var graphemes: JalvidexTtsGraphemes,
    @SerializedName("stream_id")
    var streamId: String,
    @SerializedName("support_streaming")
    var supportStreaming: Boolean = false
)
