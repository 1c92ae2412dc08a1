/*
 * Builds, only when invoked, a log message that embeds the string form of the given error.
 */
package com.vk.movika.sdk.base.ui

internal class ResolveErrorLog(
    private val error: Throwable
) : () -> String {

    override fun invoke(): String {
        return "resolvePlayerItem: error $error. Trying to send source PlayerItem instead"
    }
}
