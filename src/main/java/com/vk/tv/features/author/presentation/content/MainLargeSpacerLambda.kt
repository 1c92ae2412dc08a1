/*
 * Composes one lazy-list item that calls e0_2.a with SizeKt.o(Modifier, v0.g_2.j(30)). The call is
 * wrapped in trace events whose key matches this object's registration in TvAuthorMainComposables.
 * The scope argument is not read.
 */
package com.vk.tv.features.author.presentation.content

import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.e0_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.tv.foundation.lazy.list.TvLazyListItemScope

internal object MainLargeSpacerLambda : (TvLazyListItemScope, Composer, Int) -> Unit {

    override fun invoke(
        scope: TvLazyListItemScope,
        composer: Composer,
        changed: Int,
    ) {
        // The body is skipped only when changed masked with 0x51 is exactly 0x10 and the composer
        // is skipping. For example, 0x10 skips, while 0x11 or 0x50 runs the body.
        if (changed and 0x51 == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    754328762,
                    changed,
                    -1,
                    "com.vk.tv.features.au" +
                            "thor.presentation.content.Com" +
                            "posableSingletons\$TvAuthorMa" +
                            "inViewKt.lambda-1.<anonymous>" +
                            " (TvAuthorMainView.kt:229)",
                )
            }
            // The body is the same as LargeSpacerLambda's; only the trace key and label differ.
            e0_2.a(
                SizeKt.o(Modifier, v0.g_2.j(30)),
                composer,
                0x6,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
