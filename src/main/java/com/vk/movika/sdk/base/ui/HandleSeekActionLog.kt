/*
 * Log message that reports the seek request's time position when invoked.
 */
package com.vk.movika.sdk.base.ui

internal class HandleSeekActionLog(
    private val seekRequest: RenderState
) : () -> String {
    override fun invoke(): String = "handleSeekAction: startAt = ${seekRequest.timePosition}"
}
