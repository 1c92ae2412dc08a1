/*
 * Exposes the clip player's view state as an Observable. Its only variant, Main, holds the player,
 * paged clip flow, playlist source, profile, text state and clip mode. Each is a separate
 * ObservableState, so each can be watched and changed on its own.
 */
package com.vk.tv.features.clipplayer

import androidx.paging.PagingData
import app.tv.clip.TvClipPageModel
import app.tv.clip.TvClipPlayerState
import app.tv.clip.TvClipTextState
import com.vk.mvi.core.Observable
import com.vk.mvi.core.ObservableState
import app.contracts.Action2
import app.contracts.Store
import com.vk.tv.domain.model.media.TvProfile
import kotlinx.coroutines.flow.Flow
import one.android.tv.player.base.TvPlayer
import app.playlist.PlaylistSource
import com.vk.tv.features.clipplayer.TvClipPlayerState as FeatureTvClipPlayerState

class ClipPlayerState(
    val state: Observable<ViewState>,
) : Action2 {

    /**
     * Store takes this package's own TvClipPlayerState through the import alias, not the
     * app.tv.clip type of the same name.
     */
    sealed interface ViewState : Store<FeatureTvClipPlayerState> {

        /**
         * clipToVideoMode uses the app.tv.clip TvClipPlayerState and may hold null, as may player
         * and newProfile.
         */
        data class Main(
            val player: ObservableState<TvPlayer?>,
            val clipsPagerFlow: ObservableState<Flow<PagingData<TvClipPageModel>>>,
            val playlistPolicy: ObservableState<PlaylistSource>,
            val newProfile: ObservableState<TvProfile?>,
            val textState: ObservableState<TvClipTextState>,
            val clipToVideoMode: ObservableState<TvClipPlayerState?>
        ) : ViewState
    }
}
