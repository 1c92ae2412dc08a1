/*
 * Draws the body of one playlist card. It shows a TvPlaylistPlaceholder while the media is a
 * TvLoader.TvPlaylistLoader and calls drawMediaItem for any other media. The selected flag arrives
 * with each call. The constructor's changed value is the contentBits built by
 * PlaylistItemRenderer, and it feeds only the drawMediaItem flags.
 */
package com.vk.tv.features.author.presentation.content

import androidx.compose.foundation.layout.d_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.vk.tv.domain.model.media.TvMedia
import com.vk.tv.presentation.common.compose.components.media.drawMediaItem
import com.vk.tv.presentation.common.compose.components.media.placeholder.TvPlaylistPlaceholder
import com.vk.tv.presentation.model.TvLoader

class PlaylistItemContent(
    private val media: TvMedia,
    private val changed: Int,
) : (d_2, Boolean, Composer, Int) -> Unit {

    override fun invoke(scope: d_2, selected: Boolean, composer: Composer, changed: Int) {
        renderContent(scope, selected, composer, changed)
    }

    fun renderContent(
        scope: d_2,
        selected: Boolean,
        composer: Composer,
        bits: Int,
    ) {
        var bits = bits
        // If the selected field (0x70) is empty, it gets 0x20 when composer.a(selected) is true
        // and 0x10 otherwise.
        if ((bits and 0x70) == 0) {
            bits = bits or if (composer.a(selected)) 0x20 else 0x10
        }
        // The inverted test runs the body unless the masked bits equal 0x90 and composer.i() is
        // true. In that case only composer.F() runs.
        if ((bits and 0x2D1) != 0x90 || !composer.i()) {
            if (isTraceInProgress()) {
                traceEventStart(
                    793145321,
                    bits,
                    -1,
                    "com.vk.tv.features.author.presentation.content.PlaylistView.<anonymous>.<anonymous>.<anonymous> (TvAuthorMainView.kt:313)",
                )
            }
            if (media is TvLoader.TvPlaylistLoader) {
                // Each branch sits between composer.v and composer.O under its own key, so the
                // loader and the real media never share a key.
                composer.v(44089291)
                // Only the selected field (bits & 0x70) is passed on to the placeholder.
                TvPlaylistPlaceholder(
                    null,
                    selected,
                    composer,
                    bits and 0x70,
                    1,
                )
                composer.O()
            } else {
                composer.v(44089362)

                // These flags combine the constructor's changed (shifted right by 6 and masked
                // with 0x0E) with this call's selected field. The call's own bits are not used
                // here.
                drawMediaItem(
                    media,
                    selected,
                    null,
                    null,
                    composer,
                    (changed shr 6 and 0x0E) or (bits and 0x70),
                    12,
                )
                composer.O()
            }

            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.F()
        }
    }
}
