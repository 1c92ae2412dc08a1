/*
 * Builds a log line with the render state's time position, read on invoke.
 */
package com.vk.movika.sdk.base.ui

internal class SeekStartLabel(private val renderState: RenderState) : () -> String {

    override fun invoke(): String {
        return "handleSeekAction: startAt = ${renderState.timePosition}"
    }
}
