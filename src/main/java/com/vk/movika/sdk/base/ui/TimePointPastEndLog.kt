/*
 * Lazily builds the log message for a time point whose offset lies past the clamped end, reading
 * the controller's duration only when invoked.
 */
package com.vk.movika.sdk.base.ui

internal class TimePointPastEndLog(
    private val offset: Long,
    private val controller: PlayerController,
    private val maxClampedDuration: Long,
) : () -> String {

    override fun invoke(): String {
        return "addTimePoint: offset=$offset is past the end $maxClampedDuration, duration=${controller.duration}"
    }
}
