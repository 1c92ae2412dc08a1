/*
 * Reports a match for a player when clip playback is switched off in the config, when its video is
 * not a clip, or when it is not the player held in TransitionState. The config source is fetched
 * from Di on the first read of config and kept for later calls.
 */
package com.vk.dratavan.autoplay.pause_strategy.transition

import calroVik.CalroVik
import com.vk.clips.config.viewers.api.di.ClipsConfigViewersComponent
import com.vk.di.Di
import com.vk.di.context.storedContext
import com.vk.dratavan.autoplay.AutoPlayController
import delegates.unsafeLazy
import app.holder.Injectable

class ClipsPauseStrategy: CalroVik, Injectable {
    /**
     * The component lookup runs inside the lazy block, so it happens only when config is first
     * read, not when the strategy is built.
     */
    private val configLazy = unsafeLazy {
        Di.get(storedContext(), ClipsConfigViewersComponent::class).clipsConfigSource()
    }

    override fun matches(player: AutoPlayController): Boolean {
        return isPauseDisabled(player) || isNotCurrentPlayer(player)
    }

    private fun isPauseDisabled(player: AutoPlayController): Boolean {
        /** Игнорируем видео, не относящиеся к клипам - [VideoFile.isClip] */
        return !config.playbackConfig.isEnabled || !player.videoFile.isClip()
    }

    /**
     * When TransitionState.currentPlayer is null, every player counts as not current.
     */
    private fun isNotCurrentPlayer(player: AutoPlayController) = !TransitionState.isCurrent(player)

    private val config get() = configLazy.value
}
