/*
 * Value class that wraps one TvPlayableContent as a ShowAllAction2 and prints itself as
 * OpenPlayer.
 */
package com.vk.tv.features.showall

import com.vk.tv.domain.model.media.TvPlayableContent

@JvmInline
value class OpenPlayerAction(val media: TvPlayableContent) : ShowAllAction2 {
    override fun toString(): String = "OpenPlayer(media=$media)"
}
