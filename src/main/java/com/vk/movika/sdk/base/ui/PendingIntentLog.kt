/*
 * Builds, only when invoked, a log message saying that the given LogicEvent was added to pending
 * intents.
 */
package com.vk.movika.sdk.base.ui

import com.vk.movika.sdk.base.logic.dto.LogicEvent

internal class PendingIntentLog(
    private val event: LogicEvent
) : () -> String {

    override fun invoke(): String {
        return "suspendSendIntent: isClearing = true. Add intent $event to pending"
    }
}
