/*
 * Deferred action that, when invoked, pushes the disabled containers held in the render state to
 * the player's disabled-containers listener.
 */
package com.vk.movika.sdk.base.ui

internal class RenderDisabledContainersAction(
    private val player: CoreInteractivePlayer,
    private val state: RenderState
) : Function0<Unit> {
    override fun invoke() {
        player.observables.disabledContainersEventListener.onDisabledContainersEventListener(
            disabledContainers = state.containersState.disabledContainers
        )
    }
}
