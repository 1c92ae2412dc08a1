/*
 * Holds no state: every invoke runs the same sequence of group start, optional trace start, theme
 * lookup, optional trace end and group end, and returns the color it looked up.
 */
package com.vk.core.compose.generated

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.Color
import kotlin.jvm.functions.Function2
import theme.VkTheme

/**
 * Returns the palette secondaryMuted color by reading VkTheme through the given composer.
 */
object ThemeColorResolver369 : Function2<Composer, Int, Color> {
    override operator fun invoke(composer: Composer, changed: Int): Color {
        // Opening and closing this group with one key lets the composer match the group across
        // recompositions.
        composer.startReplaceableGroup(-1645856467)
        if (isTraceInProgress()) traceEventStart(-1645856467, changed, -1, "com.vk.core.compose.generated.VkColorToken.Companion.matches${'$'}delegate.<anonymous>.<anonymous> (VkColorToken.kt:369)")
        val value = VkTheme.colors(composer, 6).palette().secondaryMuted()
        if (isTraceInProgress()) traceEventEnd()
        composer.endReplaceableGroup()
        return value
    }
}
