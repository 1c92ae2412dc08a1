/*
 * Passes reef's log messages to L. info always goes to L.info, while debug, error and flagged
 * messages are sent remotely only when isEnabled is true, and error sends only the message text.
 */
package com.vk.reef

import com.vk.log.L
import com.vk.elsalio.ReefLogger as ReefLoggerContract

internal class ReefLogger(val isEnabled: Boolean) : ReefLoggerContract {

    override fun debug(message: String) {
        logFlagged(message, false)
    }

    override fun info(message: String) {
        L.info(message)
    }

    override fun error(message: String, th: Throwable?) {
        if (isEnabled) {
            L.remote(L.RemoteLogType.reefe, "REEF", message)
        }
    }

    override fun logFlagged(message: String, isErrorLog: Boolean) {
        if (isEnabled) {
            // Only error-flagged messages are cut to 500 characters; debug passes false, so its
            // text is sent whole.
            val truncatedOrFullMessage = if (isErrorLog) {
                truncateMessage(message)
            } else {
                message
            }
            L.remote(L.RemoteLogType.reefd, "REEF", truncatedOrFullMessage)
            L.remote(L.RemoteLogType.reefd, "")
        }
    }

    companion object {
        private const val MAX_LOG_LENGTH = 500

        /**
         * coerceAtMost keeps the end index within the string, so a 120-character message is
         * returned unchanged and a 900-character one is cut to its first 500.
         */
        private fun truncateMessage(message: String): String {
            return message.substring(0, MAX_LOG_LENGTH.coerceAtMost(message.length))
        }
    }
}
