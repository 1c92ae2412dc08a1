/*
 * Wraps loaded TvPlayableContent as a PlayerAction2. Equality is by instance, not content.
 */
package com.vk.tv.features.player.presentation

import com.vk.tv.domain.model.media.TvPlayableContent

class ContentLoadedState(
    val content: TvPlayableContent
): PlayerAction2
