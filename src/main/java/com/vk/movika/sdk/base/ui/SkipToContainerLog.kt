/*
 * Formats, on invoke, a seek log line with the gap, which prints as null when absent.
 */
package com.vk.movika.sdk.base.ui

internal class SkipToContainerLog(private val gap: Long?) : Function0<String> {
    override fun invoke(): String  = "seekToEventStart: gap = $gap"
}
