package com.vk.movika.sdk.base.ui

/**
 * Creates a log message when rewinding to the start of an event
 *
 * @property gap gap before the event start
 */
internal class SeekToEventStartMessage(
    private val gap: Long?,
) : () -> String {

    /**
     * A null gap prints as "gap = null" rather than being omitted.
     */
    override fun invoke(): String {
        return "seekToEventStart: gap = $gap"
    }
}
