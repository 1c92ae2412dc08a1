/*
 * Resolves the palette's inverse color within a fixed-key replaceable group on the passed
 * composer; the changed flags are forwarded only to traceEventStart.
 */
package com.vk.core.compose.generated

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.Color
import kotlin.jvm.functions.Function2
import theme.VkTheme

object ThemeColorResolver415 : Function2<Composer, Int, Color> {
    override operator fun invoke(composer: Composer, changed: Int): Color {
        composer.startReplaceableGroup(-1885417418)
        if (isTraceInProgress()) traceEventStart(-1885417418, changed, -1, "com.vk.core.compose.generated.VkColorToken.Companion.matches${'$'}delegate.<anonymous>.<anonymous> (VkColorToken.kt:415)")
        // The colors call gets the same composer and the fixed second argument 6 that every
        // resolver shown uses.
        val value = VkTheme.colors(composer, 6).palette().inverse()
        if (isTraceInProgress()) traceEventEnd()
        composer.endReplaceableGroup()
        return value
    }
}
