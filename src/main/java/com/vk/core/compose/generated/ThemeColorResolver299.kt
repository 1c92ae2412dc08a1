/*
 * Resolves the theme's primary separator color within a replaceable group on the caller's
 * composer, and adds trace events only while tracing is active.
 */
package com.vk.core.compose.generated

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.Color
import kotlin.jvm.functions.Function2
import theme.VkTheme

object ThemeColorResolver299 : Function2<Composer, Int, Color> {
    override operator fun invoke(composer: Composer, changed: Int): Color {
        composer.startReplaceableGroup(-2041384009)
        // The trace event reuses the group key, forwards changed as its first dirty value and
        // passes -1 as the second.
        if (isTraceInProgress()) traceEventStart(-2041384009, changed, -1, "com.vk.core.compose.generated.VkColorToken.Companion.matches${'$'}delegate.<anonymous>.<anonymous> (VkColorToken.kt:299)")
        val value = VkTheme.colors(composer, 6).separator().primary()
        if (isTraceInProgress()) traceEventEnd()
        composer.endReplaceableGroup()
        return value
    }
}
