/*
 * Builds a log message for an ignored time point only when invoked, so the chapter's duration is
 * read at that moment.
 */
package com.vk.movika.sdk.base.ui

internal class AddTimePointIgnoredLog(
    private val time: Long,
    private val chapter: PlayerController,
    private val safeDurationWithGap: Long
) : () -> String {

    override fun invoke(): String {
        return "addTimePoint: time = $time, duration = ${chapter.duration}, safeDurationWithGap = $safeDurationWithGap. IGNORE!"
    }
}
