package com.vk.tv.features.player.presentation

import com.vk.tv.domain.model.media.TvMediaRestriction
import com.vk.tv.domain.model.media.TvPlayableContent
import com.vk.tv.domain.model.media.content.TvClip

/** The content's playback restriction; of the playable content only clips carry one. */
val TvPlayableContent.restriction: TvMediaRestriction?
    get() = (this as? TvClip)?.restriction
