/*
 * Builds the log message of an addTimePoint call lazily: the controller's clamped position is read
 * only when the message is invoked.
 */
package com.vk.movika.sdk.base.ui

internal class TimePointDispatchLog(
    private val offset: Long,
    private val controller: PlayerController,
    private val lostTime: Long,
    private val identifier: Any?,
    private val retrying: Boolean,
) : () -> String {

    override fun invoke(): String {
        return "addTimePoint: offset=$offset, position=${controller.clampedPosition}, lostTime=$lostTime, " +
            "id=$identifier, retrying=$retrying"
    }
}
