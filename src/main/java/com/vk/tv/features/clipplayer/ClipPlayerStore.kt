/*
 * Keeps the clip player's state and applies each intent by copying the state with only the
 * affected fields changed. The first state has no player, an empty pager flow, an unspecified
 * playlist source, collapsed text that can't be clicked, no profile, and clip-to-video mode
 * disabled. The view state is built once from six selected fields, and bindView pushes each new
 * reduced state to it.
 */
package com.vk.tv.features.clipplayer

import com.vk.mvi.core.view.StateDispatcher
import com.vk.tv.features.clipplayer.ClipPlayerState.ViewState
import app.tv.clip.TvClipTextState
import app.tv.clip.TvClipPlayerState as AppTvClipPlayerState
import kotlinx.coroutines.flow.emptyFlow
import app.mvi.delegates.DelegatingMviReducer
import app.playlist.PlaylistSource

class ClipPlayerStore :
    DelegatingMviReducer<ClipPlayerState, ClipPlayerIntent, TvClipPlayerState>(
        initial =
            TvClipPlayerState(
                player = null,
                clipsPagerFlow = emptyFlow(),
                playlistPolicy = PlaylistSource.UnspecifiedSource,
                textState =
                    TvClipTextState(
                        isTextClickable = false,
                        isTextExpanded = false,
                    ),
                newProfile = null,
                clipToVideoMode = AppTvClipPlayerState.Disabled,
            ),
    ) {
    /**
     * Maps each reduced field into ViewState.Main. Player, pager flow and playlist policy are read
     * with selectDistinct, while profile, text state and clip-to-video mode use select.
     */
    private fun buildViewState(builder: StateDispatcher.StateSelectorBuilder<TvClipPlayerState>): ViewState.Main =
        ViewState.Main(
            player = builder.selectDistinct(TvClipPlayerState::player),
            clipsPagerFlow = builder.selectDistinct(TvClipPlayerState::clipsPagerFlow),
            playlistPolicy = builder.selectDistinct(TvClipPlayerState::playlistPolicy),
            newProfile = builder.select(TvClipPlayerState::newProfile),
            textState = builder.select(TvClipPlayerState::textState),
            clipToVideoMode = builder.select(TvClipPlayerState::clipToVideoMode),
        )

    override fun createInitialViewState(): ClipPlayerState =
        ClipPlayerState(
            state = observeView { buildViewState(this) },
        )

    /**
     * The when covers the whole sealed intent type, so a new intent needs a new branch here. Init
     * replaces only player, flow, policy and mode, so a profile or text state set earlier is kept.
     */
    override fun reduceLocal(
        state: TvClipPlayerState,
        patch: ClipPlayerIntent,
    ): TvClipPlayerState =
        when (patch) {
            is ClipPlayerIntent.InitPlayerIntent ->
                state.copy(
                    player = patch.player,
                    clipsPagerFlow = patch.clipsPagerFlow,
                    playlistPolicy = patch.playlistPolicy,
                    clipToVideoMode = patch.clipToVideoMode,
                )

            is ClipPlayerIntent.UpdateProfile ->
                state.copy(
                    newProfile = patch.newProfile,
                )

            is ClipPlayerIntent.UpdateTextClickability ->
                state.copy(
                    textState =
                        state.textState.copy(
                            isTextClickable = patch.isTextClickable,
                        ),
                )

            // The text branches change only isTextExpanded and keep clickability. From
            // clickable=true and expanded=false, OpenText gives true/true, and a second OpenText
            // changes nothing.
            ClipPlayerIntent.CloseText ->
                state.copy(
                    textState =
                        state.textState.copy(
                            isTextExpanded = false,
                        ),
                )

            ClipPlayerIntent.OpenText ->
                state.copy(
                    textState =
                        state.textState.copy(
                            isTextExpanded = true,
                        ),
                )
        }

    /**
     * Sends the latest reduced state to the view state that createInitialViewState set up.
     */
    override fun bindView(
        state: TvClipPlayerState,
        view: ClipPlayerState,
    ) {
        pushState(view.state, state)
    }
}
