/*
 * Declares the sealed set of clip player actions. Every direct implementation must sit in this
 * package, so a when over them can list all cases.
 */
package com.vk.tv.features.clipplayer

import app.tv.clip.TvClipPageModel
import com.vk.mvi.core.data.MviAction

sealed interface ClipPlayerAction : MviAction {
    /**
     * A plain class rather than a data class, so two instances with equal item and index are still
     * not equal.
     */
    class ItemAtIndex(
        val item: TvClipPageModel,
        val index: Int,
    ) : ClipPlayerAction

    data class SetPlaylist(
        val items: List<TvClipPageModel>,
        val startIndex: Int,
    ) : ClipPlayerAction

    data object OnError : ClipPlayerAction

    data class OnCurrentPageChanged(
        val item: TvClipPageModel,
    ) : ClipPlayerAction
}
