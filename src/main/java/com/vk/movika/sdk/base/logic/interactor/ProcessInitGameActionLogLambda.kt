/*
 * Lazily builds a log line prefixed processInitGameAction followed by the init command's state in
 * its toString form.
 */
package com.vk.movika.sdk.base.logic.interactor

import com.vk.movika.sdk.base.logic.dto.InitCommand

internal class ProcessInitGameActionLogLambda(private val action: InitCommand) :
    Function0<String> {
    override fun invoke(): String {
        return "processInitGameAction ${action.state}"
    }
}
