/*
 * Formats, on invoke, a seek log line with the target position and the flag that allows seeking
 * over events.
 */
package com.vk.movika.sdk.base.ui

internal class SeekLog(
    private val position: Long,
    private val canSeekOverEvents: Boolean
) : Function0<String> {
    override fun invoke(): String = "seek: position = $position, canSeekOverEvents = $canSeekOverEvents"
}
