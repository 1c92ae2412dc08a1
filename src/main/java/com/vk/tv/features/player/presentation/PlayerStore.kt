/*
 * PlayerStore wraps an Observable of PlayerStateFlows and is itself an Action2. PlayerStateFlows
 * splits the screen state into one ObservableState per field, so each part can be observed on its
 * own, and it implements Store<PlayerState3>.
 */
package com.vk.tv.features.player.presentation

import app.contracts.Action2
import app.contracts.Store
import com.vk.mvi.core.Observable
import com.vk.mvi.core.ObservableState
import com.vk.tv.domain.model.TvImage
import com.vk.tv.features.player.presentation.domain.TvPlayerQueue
import app.tv.timeline.TvPlayerDebugInfo
import app.tv.timeline.TvPlayerState
import one.video.player.OneVideoPlayer

// ─────────────────────────────────────────────────────────────────────────────
// STORE
// ─────────────────────────────────────────────────────────────────────────────

class PlayerStore(val state: Observable<PlayerStateFlows>) : Action2 {

    /**
     * Compared with PlayerState3, it has no preview flow and its image may be null, so any mapping
     * into PlayerState3 has to supply both.
     */
    class PlayerStateFlows(
        val loader: ObservableState<Boolean>,
        val placeholder: ObservableState<Boolean>,
        val image: ObservableState<TvImage?>,
        val player: ObservableState<OneVideoPlayer?>,
        val snackbar: ObservableState<PlayerState2?>,
        val popup: ObservableState<TvPlayerState?>,
        val controls: ObservableState<PlayerControls>,
        val queue: ObservableState<TvPlayerQueue>,
        val debug: ObservableState<TvPlayerDebugInfo>,
    ) : Store<PlayerState3>
}
