/*
 * Lazily builds a message for a navigation command that cannot be handled, showing only its name.
 */
package com.vk.movika.sdk.base.logic.interactor

import com.vk.movika.sdk.base.logic.dto.NavigationCommand

internal class CannotHandleActionNameLambda(val action: NavigationCommand) : Function0<String> {
    override fun invoke(): String {
        return "Can not handle! action.name = ${action.name}"
    }
}
