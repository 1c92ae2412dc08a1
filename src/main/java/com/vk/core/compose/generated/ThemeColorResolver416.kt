/*
 * Resolves the palette's inverseMuted color on the caller's composer, surrounding the lookup with
 * a replaceable group and, while a trace runs, a matching pair of trace events.
 */
package com.vk.core.compose.generated

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.Color
import kotlin.jvm.functions.Function2
import theme.VkTheme

object ThemeColorResolver416 : Function2<Composer, Int, Color> {
    override operator fun invoke(composer: Composer, changed: Int): Color {
        composer.startReplaceableGroup(1725319573)
        // The trace label and key identify this resolver in trace output; they play no part in
        // computing the color.
        if (isTraceInProgress()) traceEventStart(1725319573, changed, -1, "com.vk.core.compose.generated.VkColorToken.Companion.matches${'$'}delegate.<anonymous>.<anonymous> (VkColorToken.kt:416)")
        val value = VkTheme.colors(composer, 6).palette().inverseMuted()
        if (isTraceInProgress()) traceEventEnd()
        composer.endReplaceableGroup()
        return value
    }
}
