package events

/**
 * A tracking pixel of a video: the playback event type it belongs to (0 prepared, 1 play, 2 start,
 * 3 position, 4 resume after completion or error, 5 seek, 6 and 7 completion, 7 also periodic)
 * and the URLs to call. Null urls mean there is nothing to send.
 */
open class PixelEvent(
    val type: Int,
    val urls: List<String>?,
) {
    override fun toString(): String = "PixelEvent(type=$type, urls=$urls)"
}
