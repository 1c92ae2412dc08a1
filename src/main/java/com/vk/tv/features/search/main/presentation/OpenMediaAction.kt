/*
 * Wraps one TvMedia as an inline-class SearchIntent, and toString prints it as Open(media=...).
 */
package com.vk.tv.features.search.main.presentation

import com.vk.tv.domain.model.media.TvMedia

@JvmInline
value class OpenMediaAction(
    val media: TvMedia,
) : SearchIntent {
    override fun toString(): String = "Open(media=$media)"
}
