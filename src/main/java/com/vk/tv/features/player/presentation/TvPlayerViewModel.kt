/*
 * Reduces player actions into a PlayerState3 and exposes that state to the view as one flow per
 * field. Actions of the eight subtypes registered in init go to their delegate reducers.
 * reduceLocal handles controls updates itself and returns null for any other action.
 * createInitialViewState wires a PlayerStore to the StateMapper selectors, and bindView pushes
 * each new state into that store's dispatcher, from which the selectors derive their values.
 */
package com.vk.tv.features.player.presentation

import com.vk.mvi.core.view.StateDispatcher
import com.vk.tv.domain.model.TvImageFactory
import com.vk.tv.domain.model.TvUrl
import com.vk.tv.features.player.presentation.domain.TvPlayerQueue
import app.tv.timeline.TvPlayerDebugInfo
import app.mvi.delegates.DelegatingMviReducer
import kotlinx.collections.immutable.persistentListOf
import com.vk.tv.features.player.presentation.PlayerState3
import com.vk.tv.features.player.presentation.PlayerAction2
import com.vk.tv.features.player.presentation.PlayerControls as TvPlayerControlsState
import player.reducer.AlertReducer
import player.reducer.FlagToggleReducer
import player.reducer.ImageReducer
import player.reducer.MediaListReducer
import player.reducer.PlayerReducer
import player.reducer.QualityReducer
import player.reducer.SourceReducer
import player.reducer.ToggleReducer

/**
 * The initial state has an image from an empty URL, every boolean flag false, and no snackbar,
 * player or popup. Controls start Idle, and the queue is built from an empty string, zero and an
 * empty list.
 */
class TvPlayerViewModel : DelegatingMviReducer<PlayerStore, PlayerAction2, PlayerState3>(
    initial = PlayerState3(
        image = TvImageFactory.fromUrl(TvUrl.empty()),
        placeholder = false,
        preview = false,
        loader = false,
        snackbar = null,
        player = null,
        popup = null,
        controls = TvPlayerControlsState.Idle,
        queue = TvPlayerQueue(String(), 0, persistentListOf()),
        debug = TvPlayerDebugInfo()
    )
) {

    /**
     * reduceLocal uses this to derive the next controls from the current ones for PlayerControl
     * actions.
     */
    val reducer = PlayerStateReducer()

    /**
     * Each delegate is registered for one PlayerAction2 subtype; no subtype here is registered
     * twice.
     */
    init {
        // Every delegate is keyed on PlayerState3 plus one action subtype, so a new subtype needs
        // another reducer attached here.
        attachDelegate(FlagToggleReducer(), PlayerState3::class, PlayerAction2.Lifecycle2::class)
        attachDelegate(ImageReducer(), PlayerState3::class, PlayerAction2.Image2::class)
        attachDelegate(PlayerReducer(), PlayerState3::class, PlayerAction2.Initialization::class)
        attachDelegate(ToggleReducer(), PlayerState3::class, PlayerAction2.Playback::class)
        attachDelegate(QualityReducer(), PlayerState3::class, PlayerAction2.Details::class)
        attachDelegate(SourceReducer(), PlayerState3::class, PlayerAction2.Feed::class)
        attachDelegate(MediaListReducer(), PlayerState3::class, PlayerAction2.Playlist2::class)
        attachDelegate(AlertReducer(), PlayerState3::class, PlayerAction2.Setting::class)
    }

    override fun reduceLocal(
        state: PlayerState3,
        patch: PlayerAction2
    ): PlayerState3? {
        // Branches are tried in order. ControlsUpdatedState replaces the controls outright, while
        // PlayerControl derives them through reducer, and both copy the rest of the state
        // unchanged.
        return when (patch) {
            is ControlsUpdatedState -> state.copy(
                controls = patch.controls
            )

            is PlayerControl -> state.copy(controls = reducer.reduce(state.controls, patch))

            else -> null
        }
    }

    override fun createInitialViewState(): PlayerStore = PlayerStore(observeView(StateMapper))

    override fun bindView(
        state: PlayerState3,
        view: PlayerStore
    ) {
        // The whole state is pushed to the store's dispatcher, and the StateMapper selectors then
        // pick the field that each flow carries.
        pushState(view.state, state)
    }

    /**
     * Builds one flow per PlayerState3 field; image depends on both image and preview, so toggling
     * preview alone hides or reveals it.
     */
    private object StateMapper : (StateDispatcher.StateSelectorBuilder<PlayerState3>) -> PlayerStore.PlayerStateFlows {
        /**
         * For example, a state with preview false gives a null image value even when image holds a
         * URL.
         */
        override fun invoke(builder: StateDispatcher.StateSelectorBuilder<PlayerState3>): PlayerStore.PlayerStateFlows =
            PlayerStore.PlayerStateFlows(
                loader = builder.select(PlayerState3::loader),
                player = builder.select(PlayerState3::player),
                snackbar = builder.select(PlayerState3::snackbar),
                popup = builder.select(PlayerState3::popup),
                controls = builder.select(PlayerState3::controls),
                queue = builder.select(PlayerState3::queue),
                placeholder = builder.select(PlayerState3::placeholder),
                // The image is exposed only while the preview is shown
                image = builder.select { state -> state.image.takeIf { state.preview } },
                debug = builder.select(PlayerState3::debug)
            )
    }
}
