/*
 * Carries a TvPlayableContent as a PlayerAction2; equality is by reference, not by content.
 */
package com.vk.tv.features.player.presentation

import com.vk.tv.domain.model.media.TvPlayableContent

class PlayContent(val content: TvPlayableContent) : PlayerAction2
