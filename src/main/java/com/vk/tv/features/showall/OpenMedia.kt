/*
 * Action carrying the media item chosen on the show-all screen.
 */
package com.vk.tv.features.showall

import com.vk.tv.domain.model.media.TvMedia
import kotlin.jvm.JvmInline

@JvmInline
value class Open(
    val media: TvMedia
) : ShowAllAction
