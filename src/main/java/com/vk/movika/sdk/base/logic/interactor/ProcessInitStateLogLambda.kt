/*
 * Lazily builds a log line showing the init command's state after the processInit: initState
 * label.
 */
package com.vk.movika.sdk.base.logic.interactor

import com.vk.movika.sdk.base.logic.dto.InitCommand

internal class ProcessInitStateLogLambda(private val action: InitCommand) : Function0<String> {
    override fun invoke(): String {
        return "processInit: initState = ${action.state}"
    }
}
