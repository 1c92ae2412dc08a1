/*
 * Inline value class wrapping the chosen media; toString prints Open(media=...).
 */
package com.vk.tv.features.search.presentation

import com.vk.tv.domain.model.media.TvMedia

@JvmInline
internal value class OpenMediaAction(val media: TvMedia) : SearchAction {
    override fun toString(): String = "Open(media=$media)"
}
