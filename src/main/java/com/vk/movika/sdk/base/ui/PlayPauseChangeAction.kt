/*
 * A deferred action that reports the captured playing flag to the player's play/pause subject when
 * invoked.
 */
package com.vk.movika.sdk.base.ui

internal class PlayPauseChangeAction(
    private val player: CoreInteractivePlayer,
    private val playing: Boolean
) : () -> Unit {

    override fun invoke() {
        player.playPauseSubject.onPlayPauseChange(playing)
    }
}
