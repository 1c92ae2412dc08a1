/*
 * Effects the announce feature patches to tick or cancel its countdown and replace its suggested
 * queue.
 */
package com.vk.tv.features.announce

import com.vk.tv.domain.model.media.TvMedia
import app.contracts.Effect

sealed interface AnnounceEffect : Effect {

    data object DecreaseCountDown : AnnounceEffect

    data object CancelCountDown : AnnounceEffect

    data class UpdateSuggestedVideos(val queue: List<TvMedia>) : AnnounceEffect
}
