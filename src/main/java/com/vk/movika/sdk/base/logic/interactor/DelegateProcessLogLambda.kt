/*
 * Lazily builds a log line naming the delegated command's runtime Java class name, not its
 * contents.
 */
package com.vk.movika.sdk.base.logic.interactor

import com.vk.movika.sdk.base.logic.dto.NavigationCommand

internal class DelegateProcessLogLambda(val action: NavigationCommand) : Function0<String> {
    override fun invoke(): String {
        return "delegateProcess ${action::class.java.name}"
    }
}
