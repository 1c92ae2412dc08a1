/*
 * Log text showing a gap value under a seekToEventStart label, printing null when absent.
 */
package com.vk.movika.sdk.base.ui

private class SkipToContainerGapLog(
    private val gap: Long?
) : () -> String {
    override fun invoke() =
        "seekToEventStart: gap = $gap"
}
