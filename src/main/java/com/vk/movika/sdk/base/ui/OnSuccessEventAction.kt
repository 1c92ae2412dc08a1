/*
 * Passes one event invocation to the player's event-invocation subject when invoked.
 */
package com.vk.movika.sdk.base.ui

import com.vk.movika.sdk.base.interactive.EventInvocation

// Уведомляет интеграционный слушатель об успешном вызове события
internal class OnSuccessEventAction(private val player: CoreInteractivePlayer,
                                    private val invocation: EventInvocation) : () -> Unit {

    /**
     * Each call notifies again, with no guard against repeated calls.
     */
    override fun invoke() {
        player.eventInvocationSubject
                .onEventInvocation(invocation)
    }
}
