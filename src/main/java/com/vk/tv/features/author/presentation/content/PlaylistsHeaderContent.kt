/*
 * Draws the Playlists section title as a lazy-list item. The text comes from the
 * tv_author_screen_playlists resource through e_2.b. The padding comes from getCardHeaderPadding
 * and depends on whether the top header shows a back button.
 */
package com.vk.tv.features.author.presentation.content

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.tv.foundation.lazy.list.TvLazyListItemScope
import b1.e_2
import com.vk.tv.R
import com.vk.tv.features.author.presentation.TvAuthorTopHeader

class PlaylistsHeaderContent(
    private val topHeader: TvAuthorTopHeader,
) : (TvLazyListItemScope, Composer, Int) -> Unit {
    override fun invoke(
        scope: TvLazyListItemScope,
        composer: Composer,
        changed: Int,
    ) {
        renderHeader(scope, composer, changed)
    }

    fun renderHeader(
        scope: TvLazyListItemScope,
        composer: Composer,
        bits: Int,
    ) {
        // Unlike the item renderers, this does not add scope bits first. When bits & 0x51 equals
        // 16 and composer.i() is true, only composer.F() runs.
        if ((bits and 0x51) == 16 && composer.i()) {
            composer.F()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -994370349,
                    bits,
                    -1,
                    "com.vk.tv.features.author.presentation.content.PlaylistAndVideoView.<anonymous>.<anonymous> (TvAuthorMainView.kt:201)",
                )
            }
            // The true argument and the flags 48 are passed unchanged to headerListTextView.
            headerListTextView(
                e_2.b(
                    R.string.tv_author_screen_playlists,
                    composer,
                    0,
                ),
                true,
                getCardHeaderPadding(topHeader.isShowBackBtn),
                composer,
                48,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
