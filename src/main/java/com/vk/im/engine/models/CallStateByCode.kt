/*
 * Callable that maps each CallState's value to that constant; if two constants share a value,
 * associateBy keeps the later one.
 */
package com.vk.im.engine.models

internal class CallStateByCode : (() -> Map<Int, CallState>) {
    companion object {
        val instance = CallStateByCode()
    }
    override fun invoke(): Map<Int, CallState> {
        return CallState.values().associateBy { it.value }
    }
}
