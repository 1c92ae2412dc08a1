package com.vk.tv.features.player.presentation.controllers

import com.vk.tv.domain.model.media.TvPlayableContent
import com.vk.tv.domain.model.media.TvProfile
import com.vk.tv.features.player.presentation.ControlsUpdatedState
import com.vk.tv.features.player.presentation.PlayerAction2
import com.vk.tv.features.player.presentation.PlayerControls
import com.vk.tv.features.player.presentation.domain.TvPlayerFinishPlayableAction
import io.reactivex.rxjava3.disposables.CompositeDisposable
import one.video.player.OneVideoPlayer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Base of the TV player controllers: holds the player and hands the controls state, patches,
 * content updates and content switches to the owner through the host's callbacks.
 */
abstract class BaseTvPlayerController(
    private val host: TvPlayerControllerHost,
    private val player: OneVideoPlayer,
) {

    val compositeDisposable = CompositeDisposable()

    /**
     * Cleared by [release]; work submitted under it is dropped from then on.
     */
    private val alive = AtomicBoolean(true)

    fun getHost(): TvPlayerControllerHost = host

    fun getPlayer(): OneVideoPlayer = player

    fun getControlsSubscriptions(): AtomicBoolean = alive

    fun dispatchEvent(event: PlayerAction2) {
        host.callbacks.onProgress(event)
    }

    fun dispatchState(state: PlayerControls) {
        host.callbacks.onProgress(ControlsUpdatedState(state))
    }

    fun dispatchContent(content: TvPlayableContent) {
        host.callbacks.onProgress(PlayerAction2.Playlist2.PlaylistItemUpdate(content))
    }

    /**
     * Ends the playable: the owner loads the next, previous or same content as the action says.
     */
    open fun finishPlayable(content: TvPlayableContent, action: TvPlayerFinishPlayableAction) {
        host.callbacks.loadContent(content, action)
    }

    open fun setProfile(owner: TvProfile?) {
        if (owner != null) {
            host.callbacks.onProgress(PlayerAction2.Playlist2.ProfileUpdate(owner))
        }
    }

    open fun release() {
        alive.set(false)
        compositeDisposable.dispose()
    }
}
