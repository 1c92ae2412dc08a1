/*
 * Defines the inputs that ClipPlayerStore folds into TvClipPlayerState: one input that sets up the
 * player, text expand and collapse, text clickability, and a profile update.
 */
package com.vk.tv.features.clipplayer

import androidx.paging.PagingData
import com.vk.tv.domain.model.media.TvProfile
import app.tv.clip.TvClipPageModel
import app.tv.clip.TvClipPlayerState
import app.contracts.Effect
import kotlinx.coroutines.flow.Flow
import one.android.tv.player.base.TvPlayer
import app.playlist.PlaylistSource

sealed interface ClipPlayerIntent : Effect {
    /**
     * A plain class, not a data class, so two instances compare by identity; it carries the four
     * fields that the store copies in together.
     */
    class InitPlayerIntent(
        val player: TvPlayer,
        val clipsPagerFlow: Flow<PagingData<TvClipPageModel>>,
        val playlistPolicy: PlaylistSource,
        val clipToVideoMode: TvClipPlayerState,
    ) : ClipPlayerIntent
    data object OpenText : ClipPlayerIntent
    data object CloseText : ClipPlayerIntent
    data class UpdateTextClickability(val isTextClickable: Boolean) : ClipPlayerIntent
    data class UpdateProfile(val newProfile: TvProfile) : ClipPlayerIntent
}
