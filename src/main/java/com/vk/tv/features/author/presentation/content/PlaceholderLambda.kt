/*
 * Renders MediaPlaceholder for the given focused flag, with no modifier, between trace events
 * unless the skip test passes. The itemPadding argument is not read.
 */
package com.vk.tv.features.author.presentation.content

import androidx.compose.foundation.layout.f_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.vk.tv.presentation.common.compose.components.media.placeholder.MediaPlaceholder

internal object PlaceholderLambda : (f_2, Boolean, Composer, Int) -> Unit {

    override fun invoke(
        itemPadding: f_2,
        focused: Boolean,
        composer: Composer,
        changed: Int,
    ) {
        @Suppress("NAME_SHADOWING")
        var changed = changed
        when {
            // Zero bits at 0x70 leave focused unsettled, so composer.changed(focused) supplies
            // them: 0x20 when the flag differs from the stored value, 0x10 when it matches.
            changed and 0x70 == 0 -> changed =
                changed or if (composer.changed(focused)) 0x20 else 0x10
        }
        when {
            // Example: caller bits 0x80 plus an unchanged focused (0x10) give 0x90, which skips on
            // a skipping composer. A changed focused gives 0xa0, and the body runs.
            changed and 0x2d1 != 0x90 || !composer.skipping -> {
                if (isTraceInProgress()) {
                    traceEventStart(-940254615, changed, -1, "com.vk.tv.features.au" +
                            "thor.presentation.content.Com" +
                            "posableSingletons\$TvAuthorLo" +
                            "adingViewKt.lambda-3.<anonymo" +
                            "us> (TvAuthorLoadingView.kt:1" +
                            "39)")
                }
                MediaPlaceholder(
                    modifier = null,
                    focused = focused,
                    composer = composer,
                    changed = changed and 0x70,
                    mask0 = 0x1,
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }

            else -> composer.skipToGroupEnd()
        }
    }
}
