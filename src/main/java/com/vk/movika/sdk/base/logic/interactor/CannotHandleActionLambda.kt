/*
 * Lazily builds a message for an unhandled navigation command, using the command's toString form.
 */
package com.vk.movika.sdk.base.logic.interactor

import com.vk.movika.sdk.base.logic.dto.NavigationCommand

internal class CannotHandleActionLambda(val action: NavigationCommand) : Function0<String> {
    override fun invoke(): String {
        return "can not handle action $action"
    }
}
