/*
 * Holds the clip player's full reduced state. clipToVideoMode uses the app-level
 * TvClipPlayerState, which is imported under an alias because this class has the same name. The
 * store starts player and newProfile as null.
 */
package com.vk.tv.features.clipplayer

import androidx.paging.PagingData
import com.vk.tv.domain.model.media.TvProfile
import app.tv.clip.TvClipPageModel
import app.tv.clip.TvClipTextState
import app.tv.clip.TvClipPlayerState as AppTvClipPlayerState
import app.contracts.State
import kotlinx.coroutines.flow.Flow
import one.android.tv.player.base.TvPlayer
import app.playlist.PlaylistSource

data class TvClipPlayerState(
    val player: TvPlayer?,
    val clipsPagerFlow: Flow<PagingData<TvClipPageModel>>,
    val playlistPolicy: PlaylistSource,
    val textState: TvClipTextState,
    val newProfile: TvProfile?,
    val clipToVideoMode: AppTvClipPlayerState,
) : State
