/*
 * Draws one lazy-list item for the loading state, picked by index. It settles the index bits of
 * changed, then either skips the group or renders between trace events. Index 0 goes through
 * focusable with the cached PlaceholderLambda wrapper as content. Other indexes call
 * MediaPlaceholder with focused = false. Each branch sits in its own replaceable group.
 */
package com.vk.tv.features.author.presentation.content

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.tv.foundation.lazy.list.TvLazyListItemScope
import com.vk.tv.presentation.common.compose.components.focus.focusable
import com.vk.tv.presentation.common.compose.components.media.placeholder.MediaPlaceholder
import ui.FocusDefaults

internal object FocusablePlaceholderLambda : (TvLazyListItemScope, Int, Composer, Int) -> Unit {

    override fun invoke(
        scope: TvLazyListItemScope,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        @Suppress("NAME_SHADOWING")
        var changed = changed
        when {
            // When the caller leaves the index bits (0x70) at zero, composer.changed(index)
            // decides them: 0x20 if the index differs from the stored one, 0x10 if it matches.
            changed and 0x70 == 0 -> changed =
                changed or if (composer.changed(index)) {
                    0x20
                } else {
                    0x10
                }
        }
        when {
            // Skipping needs bit 0x1 clear, bits 0x10 and 0x80 set, bits 0x40 and 0x200 clear, and
            // a skipping composer. Example: the caller passes 0x80 and the index is unchanged,
            // giving 0x90, so the group is skipped. A changed index gives 0xa0 and the body runs.
            changed and 0x2d1 != 0x90 || !composer.skipping -> {
                if (isTraceInProgress()) {
                    traceEventStart(-1255107319, changed, -1, "com.vk.tv.features.au" +
                            "thor.presentation.content.Com" +
                            "posableSingletons\$TvAuthorLo" +
                            "adingViewKt.lambda-4.<anonymo" +
                            "us> (TvAuthorLoadingView.kt:1" +
                            "37)")
                }
                // Only the first item is wrapped in a focusable container.
                when (index) {
                    0 -> {
                        // The two branches use distinct group keys, which keeps their slots apart
                        // when an item moves between index 0 and another index.
                        composer.startReplaceableGroup(23717673)
                        focusable(
                            FocusDefaults.modifier,
                            null,
                            false,
                            null,
                            false,
                            null,
                            TvAuthorLoadingComposables.placeholderLambda,
                            composer,
                            0x180000,
                            0x3e,
                        )
                        composer.endReplaceableGroup()
                    }

                    else -> {
                        composer.startReplaceableGroup(23717871)
                        MediaPlaceholder(
                            modifier = null,
                            focused = false,
                            composer = composer,
                            changed = 0x0,
                            mask0 = 0x3,
                        )
                        composer.endReplaceableGroup()
                    }
                }
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }

            else -> composer.skipToGroupEnd()
        }
    }
}
