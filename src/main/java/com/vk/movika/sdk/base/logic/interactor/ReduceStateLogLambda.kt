/*
 * Lazily builds a reduceState log line showing only the navigation command's name.
 */
package com.vk.movika.sdk.base.logic.interactor

import com.vk.movika.sdk.base.logic.dto.NavigationCommand

internal class ReduceStateLogLambda(val action: NavigationCommand) : Function0<String> {
    override fun invoke(): String {
        return "reduceState: action.name = ${action.name}"
    }
}
