package com.vk.movika.sdk.base.ui

/**
 * Builds a seek log text that shows the requested state's time position.
 */
private class SeekActionLog(private val request: RenderState) : () -> String {
    override fun invoke(): String = "handleSeekAction: startAt = ${request.timePosition}"
}
