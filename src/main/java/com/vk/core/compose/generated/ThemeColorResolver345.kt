/*
 * Resolves the palette's muted main color inside one replaceable group on the passed composer,
 * with trace events around the lookup only when a trace is running.
 */
package com.vk.core.compose.generated

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.Color
import kotlin.jvm.functions.Function2
import theme.VkTheme

object ThemeColorResolver345 : Function2<Composer, Int, Color> {
    override operator fun invoke(composer: Composer, changed: Int): Color {
        composer.startReplaceableGroup(563670703)
        if (isTraceInProgress()) traceEventStart(563670703, changed, -1, "com.vk.core.compose.generated.VkColorToken.Companion.matches${'$'}delegate.<anonymous>.<anonymous> (VkColorToken.kt:345)")
        val value = VkTheme.colors(composer, 6).palette().mainMuted()
        if (isTraceInProgress()) traceEventEnd()
        // Trace end comes before group end, so the two pairs close in reverse order of opening.
        composer.endReplaceableGroup()
        return value
    }
}
