/*
 * Supplies the log line for processing an intent, built only when invoked.
 */
package com.vk.movika.sdk.base.presenter

import com.vk.movika.sdk.base.logic.dto.LogicEvent

internal class ProcessIntentLogMessage(
    private val intent: LogicEvent?
) : () -> String {
    override fun invoke(): String = "processIntent: $intent"
}
