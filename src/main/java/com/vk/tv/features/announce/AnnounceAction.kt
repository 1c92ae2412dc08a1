/*
 * Declares the closed set of announce actions, each an Event2, so handlers can match every case
 * exhaustively.
 */
package com.vk.tv.features.announce

import app.contracts.Event2
import com.vk.tv.domain.model.media.TvContent

sealed interface AnnounceAction : Event2 {
    data object BackPressed : AnnounceAction

    data object FocusMoved : AnnounceAction

    data object MoreSuggestedVideosRequired : AnnounceAction

    /**
     * Carries the chosen content along with a timeout flag.
     */
    data class ContentSelected(
        val content: TvContent,
        val isTimeOut: Boolean,
    ) : AnnounceAction
}
