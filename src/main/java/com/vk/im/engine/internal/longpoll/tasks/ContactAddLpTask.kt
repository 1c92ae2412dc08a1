/*
 * Nests two distinct CriticalException subtypes, so callers can catch or report each case
 * separately by type.
 */
package com.vk.im.engine.internal.longpoll.tasks

import com.vk.metrics.trackers.CriticalException

class ContactAddLpTask {
    class ContactAddLpTaskUserNotFoundException : CriticalException()
    class ContactAddLpTaskContactNotFoundException : CriticalException()
}
