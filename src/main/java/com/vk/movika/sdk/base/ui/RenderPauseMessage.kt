package com.vk.movika.sdk.base.ui

/**
 * Creates a log message for render with pause
 *
 * @property isPause pause flag
 * @property isPausePlayback playback pause flag
 */
internal class RenderPauseMessage(
    private val isPause: Boolean,
    private val isPausePlayback: Boolean,
) : () -> String {
    /**
     * Both flags are captured at construction, e.g. "renderPause: isPause = true, isPausePlayback
     * = false".
     */
    override fun invoke(): String {
        return "renderPause: isPause = $isPause, isPausePlayback = $isPausePlayback"
    }
}
