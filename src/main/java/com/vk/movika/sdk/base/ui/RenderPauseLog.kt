/*
 * Formats, only when invoked, a log line that shows both pause flags.
 */
package com.vk.movika.sdk.base.ui

internal class RenderPauseLog(
    private val isPause: Boolean,
    private val isPausePlayback: Boolean
) : Function0<String> {
    override fun invoke(): String = "renderPause: isPause = $isPause, isPausePlayback = $isPausePlayback"
}
