package com.vk.tv.features.player.presentation

import com.vk.mvi.core.view.StateDispatcher
import com.vk.tv.domain.model.TvImageFactory
import com.vk.tv.domain.model.TvUrl
import com.vk.tv.features.player.presentation.domain.TvPlayerQueue
import app.tv.timeline.TvPlayerDebugInfo
import app.mvi.delegates.DelegatingMviReducer
import kotlinx.collections.immutable.persistentListOf
import com.vk.tv.features.player.presentation.PlayerState3 as PlayerState
import com.vk.tv.features.player.presentation.PlayerAction2 as PlayerAction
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
 * Starts with no player, popup or snackbar, an image from an empty URL, and an empty queue
 * positioned at index 0.
 */
class TvPlayerViewModel : DelegatingMviReducer<PlayerStore, PlayerAction, PlayerState>(
    initial = PlayerState(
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
     * Applies PlayerControl patches to the controls state; see reduceLocal.
     */
    val reducer = PlayerStateReducer()

    /**
     * Each delegate is registered for one PlayerAction subtype; no subtype here is registered
     * twice.
     */
    init {
        attachDelegate(FlagToggleReducer(), PlayerState::class, PlayerAction.Lifecycle2::class)
        attachDelegate(ImageReducer(), PlayerState::class, PlayerAction.Image2::class)
        attachDelegate(PlayerReducer(), PlayerState::class, PlayerAction.Initialization::class)
        attachDelegate(ToggleReducer(), PlayerState::class, PlayerAction.Playback::class)
        attachDelegate(QualityReducer(), PlayerState::class, PlayerAction.Details::class)
        attachDelegate(SourceReducer(), PlayerState::class, PlayerAction.Feed::class)
        attachDelegate(MediaListReducer(), PlayerState::class, PlayerAction.Playlist2::class)
        attachDelegate(AlertReducer(), PlayerState::class, PlayerAction.Setting::class)
    }

    /**
     * ControlsUpdatedState replaces the controls wholesale, while PlayerControl is reduced against
     * the current controls. Any other patch yields null.
     */
    override fun reduceLocal(
        state: PlayerState,
        patch: PlayerAction
    ): PlayerState? {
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
        state: PlayerState,
        view: PlayerStore
    ) {
        pushState(view.state, state)
    }

    /**
     * Builds one flow per PlayerState field; image depends on both image and preview, so toggling
     * preview alone hides or reveals it.
     */
    private object StateMapper : (StateDispatcher.StateSelectorBuilder<PlayerState>) -> PlayerStore.PlayerStateFlows {
        override fun invoke(builder: StateDispatcher.StateSelectorBuilder<PlayerState>): PlayerStore.PlayerStateFlows =
            PlayerStore.PlayerStateFlows(
                loader = builder.select(PlayerState::loader),
                player = builder.select(PlayerState::player),
                snackbar = builder.select(PlayerState::snackbar),
                popup = builder.select(PlayerState::popup),
                controls = builder.select(PlayerState::controls),
                queue = builder.select(PlayerState::queue),
                placeholder = builder.select(PlayerState::placeholder),
                // The image is exposed only while the preview is shown
                image = builder.select { state -> state.image.takeIf { state.preview } },
                debug = builder.select(PlayerState::debug)
            )
    }
}
