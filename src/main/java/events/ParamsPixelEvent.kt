package events

import one.video.pixels.model.PixelParam

/**
 * A pixel with parameters by key, such as "start" and "interval" in seconds or "sendOnPause".
 */
class ParamsPixelEvent(
    type: Int,
    urls: List<String>?,
    private val params: List<PixelParam>,
) : PixelEvent(type, urls) {

    /**
     * The first parameter with this key, or null when there is none.
     */
    fun getParam(key: String): PixelParam? = params.firstOrNull { it.key == key }

    override fun toString(): String = "ParamsPixelEvent(type=$type, urls=$urls, params=$params)"
}
