/*
 * Same shape as ContentLoadedState: one TvPlayableContent, equality by instance, a separate type.
 */
package com.vk.tv.features.player.presentation

import com.vk.tv.domain.model.media.TvPlayableContent

class ContentReadyState(
    val content: TvPlayableContent
): PlayerAction2
