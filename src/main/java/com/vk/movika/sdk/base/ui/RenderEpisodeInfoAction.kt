/*
 * Deferred action that, when invoked, passes the episode info from the render state to the
 * player's episode-info listener.
 */
package com.vk.movika.sdk.base.ui

internal class RenderEpisodeInfoAction(
    private val player: CoreInteractivePlayer,
    private val state: RenderState
) : Function0<Unit> {
    override fun invoke() {
        player.observables.episodeInfoListener.onEpisodeInfoUpdate(
            episodeInfo = state.episodeInfo
        )
    }
}
