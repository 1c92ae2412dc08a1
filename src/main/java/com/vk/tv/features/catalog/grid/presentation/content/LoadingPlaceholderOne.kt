/*
 * Draws a MediaPlaceholder for one loading grid cell. It composes the placeholder again only when
 * the change flags or a non-skipping composer require it, and otherwise keeps the previous output.
 */
package com.vk.tv.features.catalog.grid.presentation.content

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.vk.tv.presentation.common.compose.components.media.placeholder.MediaPlaceholder

object LoadingPlaceholderOne : Function4<BoxScope, Boolean, Composer, Int, Unit> {

    override fun invoke(
        item: BoxScope,
        isFocused: Boolean,
        composer: Composer,
        changed: Int,
    ) {
        var changed = changed
        // If the caller left the isFocused bits of changed empty, composer.changed fills them:
        // 0b0100000 when the value differs from the last composition, 0b0010000 when it is the
        // same.
        if ((changed and 0b1110000) == 0) {
            changed = changed or if (composer.changed(isFocused)) 0b0100000 else 0b0010000
        }
        // The body is skipped only when the masked value equals 0b0010010000 and composer.skipping
        // is true. That match needs the 0b0010000 same-value flag together with 0b0010000000 from
        // the caller.
        if ((changed and 0b1011010001) != 0b0010010000 || !composer.skipping) {
            if (isTraceInProgress()) {
                // This trace key matches the one LoadingPlaceholderSingletons registers for this
                // lambda.
                traceEventStart(
                    -643893111,
                    changed,
                    -1,
                    "com.vk.tv.features.catalog.grid.presentation.content.ComposableSingletons\$TvGridCatalogLoadingViewKt.lambda-1.<anonymous> (TvGridCatalogLoadingView.kt:80)"
                )
            }
            // Only the isFocused bits of changed are forwarded to the placeholder.
            MediaPlaceholder(null, isFocused, composer, changed and 0b1110000, 1)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Skipping leaves the content composed last time in place.
            composer.skipToGroupEnd()
        }
    }
}
