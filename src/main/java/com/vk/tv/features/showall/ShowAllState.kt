/*
 * Show-all screen states: loading, empty, error, or a titled list of media items.
 */
package com.vk.tv.features.showall

import com.vk.tv.domain.model.media.TvMedia
import app.contracts.State

sealed interface ShowAllState : State {
    object Loading : ShowAllState
    object Empty : ShowAllState
    object Error : ShowAllState
    data class Content(
        val title: String,
        val subTitle: String,
        val items: List<TvMedia>,
    ) : ShowAllState
}
