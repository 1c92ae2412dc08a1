/*
 * A deferred action that forwards one stored event invocation to the player's event-invocation
 * subject each time it is invoked.
 */
package com.vk.movika.sdk.base.ui

import com.vk.movika.sdk.base.interactive.EventInvocation

internal class OnEventInvocationAction(
    private val player: CoreInteractivePlayer,
    private val invocation: EventInvocation
) : () -> Unit {

    override fun invoke() {
        player.eventInvocationSubject.onEventInvocation(invocation)
    }
}
