/*
 * A critical exception whose message is the private messageText field, which is null unless set.
 */
package com.vk.im.engine.exceptions

import com.vk.metrics.trackers.CriticalException

class LongPollIncorrectSessionException : CriticalException() {
    private var messageText: String? = null
    override val message: String?
        get() = messageText
}
