/*
 * Callable singleton that rebuilds a code-to-ButtonActionType map over every constant each time it
 * is invoked.
 */
package com.vk.im.engine.models

internal class ButtonActionTypeByCode : (() -> Map<Int, ButtonActionType>) {
    companion object {
        val instance = ButtonActionTypeByCode()
    }
    override fun invoke(): Map<Int, ButtonActionType> {
        return ButtonActionType.values().associateBy { ButtonActionType.c(it) }
    }
}
