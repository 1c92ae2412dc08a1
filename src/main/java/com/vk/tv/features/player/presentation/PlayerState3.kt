/*
 * Immutable snapshot of everything the player screen draws, used as the State of a Store. player,
 * snackbar and popup are nullable, so their absence is a valid state.
 */
package com.vk.tv.features.player.presentation

import app.contracts.State
import com.vk.tv.features.player.presentation.domain.TvPlayerQueue
import app.tv.timeline.TvPlayerDebugInfo
import app.tv.timeline.TvPlayerState
import com.vk.tv.domain.model.TvImage
import one.video.player.OneVideoPlayer

data class PlayerState3(
    val image: TvImage,
    val loader: Boolean,
    val preview: Boolean,
    val placeholder: Boolean,
    val player: OneVideoPlayer?,
    val snackbar: PlayerState2?,
    val popup: TvPlayerState?,
    val controls: PlayerControls,
    val queue: TvPlayerQueue,
    val debug: TvPlayerDebugInfo,
) : State {

    /**
     * Hand-written, so it prints the name TvPlayerState and lists all ten fields; a new field must
     * be added here by hand.
     */
    override fun toString(): String =
        "TvPlayerState(image=$image, loader=$loader, preview=$preview, placeholder=$placeholder, player=$player" +
            ", snackbar=$snackbar, popup=$popup, controls=$controls, queue=$queue, debug=$debug)"
}
