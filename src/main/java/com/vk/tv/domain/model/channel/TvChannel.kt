package com.vk.tv.domain.model.channel

import com.vk.tv.domain.model.media.TvContent
import com.vk.tv.domain.model.media.TvPlayableContent

/**
 * A TV channel among the player's content: it plays the video that is on air now.
 */
interface TvChannel : TvContent {
    val currentVideo: TvPlayableContent?
}
