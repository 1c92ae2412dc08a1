/*
 * Draws one media cell whose content depends on the runtime type of the held TvMedia and on the
 * focused flag given by the caller. renderMedia adds a focus bit to changed, may return early, and
 * then picks one of three drawers. The media is fixed at construction and is never recorded in
 * changed.
 */
package com.vk.tv.features.author.presentation.content

import androidx.compose.foundation.layout.d_2
import androidx.compose.runtime.j_2
import androidx.compose.runtime.l_2
import com.vk.tv.domain.model.media.TvMedia
import com.vk.tv.features.author.presentation.TvAuthorUpMediaContent
import com.vk.tv.presentation.common.compose.components.media.drawMediaItem
import com.vk.tv.presentation.common.compose.components.media.mediaPlaceholder
import com.vk.tv.presentation.common.compose.components.media.placeholder.TvVideoPlaceholder
import com.vk.tv.presentation.model.TvLoader

class MediaContentLambda(
    private val media: TvMedia,
) : (d_2, Boolean, j_2, Int) -> Unit {
    override fun invoke(scope: d_2, focused: Boolean, composer: j_2, changed: Int) {
        renderMedia(scope, focused, composer, changed)
    }

    fun renderMedia(scope: d_2, focused: Boolean, composer: j_2, changed: Int) {
        var changed = changed
        // Record whether the focus argument changed since the last composition.
        if (changed and 0x70 == 0) {
            // Example: changed = 0 with composer.a(focused) false gives 0x10, and 0x10 and 0x2d1
            // is 0x10, not 0x90, so the early return below is not taken.
            changed = changed or if (composer.a(focused)) 0x20 else 0x10
        }
        // Nothing changed and skipping is allowed: reuse the previous content.
        if (changed and 0x2d1 == 0x90 && composer.i()) {
            composer.F()
            return
        }
        if (l_2.O()) {
            l_2.Z(
                -1036764784,
                changed,
                -1,
                "com.vk.tv.features.author.presentation.content.videolistView.<anonymous>.<anonymous>.<anonymous>.<anonymous> (TvAuthorMainView.kt:363)",
            )
        }
        // Branches are tested in order, so any media that is neither type reaches drawMediaItem;
        // each branch pairs composer.v, with its own number, and composer.O.
        when (media) {
            is TvAuthorUpMediaContent -> {
                composer.v(-119059637)
                mediaPlaceholder(isFocused = focused, composer = composer, changed = changed and 0x70)
                composer.O()
            }

            is TvLoader.TvVideoLoader -> {
                composer.v(-119059553)
                // Here focused is passed as isTransparent, not isFocused, so a focused loader cell
                // gets isTransparent = true.
                TvVideoPlaceholder(isTransparent = focused, composer = composer, changed = changed and 0x70)
                composer.O()
            }

            else -> {
                composer.v(-119059481)
                // Unlike the two placeholders, drawMediaItem also receives media itself; all three
                // drawers get only the 0x70 bits of changed.
                drawMediaItem(media, focused, composer = composer, changed = changed and 0x70)
                composer.O()
            }
        }

        if (l_2.O()) {
            l_2.Y()
        }
    }
}
