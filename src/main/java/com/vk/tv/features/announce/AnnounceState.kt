/*
 * Announce screen state: current and next content, suggested media queue, and a countdown nulled
 * once cancelled.
 */
package com.vk.tv.features.announce

import app.contracts.State
import com.vk.tv.domain.model.media.TvContent
import com.vk.tv.domain.model.media.TvMedia

sealed interface AnnounceState : State {
    data class Main(
        val current: TvContent,
        val next: TvContent,
        val queue: List<TvMedia>,
        val countDown: Long?
    ) : AnnounceState
}
