package events

/**
 * A pixel sent as it is when its event happens.
 */
class SimplePixelEvent(type: Int, urls: List<String>?) : PixelEvent(type, urls) {
    override fun toString(): String = "SimplePixelEvent(type=$type, urls=$urls)"
}
