/*
 * Debug overlay data in which every field has a default, so TvPlayerDebugInfo() is invisible and
 * has no video or audio info.
 */
package app.tv.timeline

data class TvPlayerDebugInfo(
    val visible: Boolean = false,
    val sourceType: String = "",
    val video: TvVideoInfo? = null,
    val audio: TvAudioInfo? = null
)
