/*
 * A PlayerAction2 that pairs content with an autoPlay flag. It is a plain class, so equality is by
 * instance.
 */
package com.vk.tv.features.player.presentation

import com.vk.tv.domain.model.media.TvPlayableContent

class PlaybackStartedState(
    val content: TvPlayableContent,
    val autoPlay: Boolean
): PlayerAction2
