/*
 * Nests a single CriticalException subtype with no message or additional fields.
 */
package com.vk.im.engine.internal.longpoll.tasks

import com.vk.metrics.trackers.CriticalException

class ContactRemoveLpTask {
    class ContactRemoveLpTaskUserNotFoundException : CriticalException()
}
