package com.vk.movika.sdk.base.ui

/**
 * Creates a log message for seek method
 *
 * @property position requested seek position
 * @property canSeekOverEvents is seek over events allowed
 */
internal class SeekMessage(
    private val position: Long,
    private val canSeekOverEvents: Boolean,
) : () -> String {
    /**
     * Position is logged as given, e.g. "seek: position = 5000, canSeekOverEvents = false".
     */
    override fun invoke(): String {
        return "seek: position = $position, canSeekOverEvents = $canSeekOverEvents"
    }
}
