/*
 * Builds, on each call, the debug log line that lists a batch of logic results.
 */
package com.vk.movika.sdk.base.presenter

import com.vk.movika.sdk.base.logic.dto.LogicResult

internal class ActionResultLogMessage(private val actions: List<LogicResult>) : () -> String {
    override fun invoke(): String = "gameStateReducer: actionResult =  ${actions}"
}
