/*
 * Resolves the palette's tertiary color as a Function2 object, doing the VkTheme lookup inside a
 * replaceable group on the caller's composer and wrapping it in trace events when tracing is
 * active.
 */
package com.vk.core.compose.generated

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.Color
import kotlin.jvm.functions.Function2
import theme.VkTheme

object ThemeColorResolver392 : Function2<Composer, Int, Color> {
    override operator fun invoke(composer: Composer, changed: Int): Color {
        composer.startReplaceableGroup(1123813964)
        if (isTraceInProgress()) traceEventStart(1123813964, changed, -1, "com.vk.core.compose.generated.VkColorToken.Companion.matches${'$'}delegate.<anonymous>.<anonymous> (VkColorToken.kt:392)")
        val value = VkTheme.colors(composer, 6).palette().tertiary()
        if (isTraceInProgress()) traceEventEnd()
        composer.endReplaceableGroup()
        // The color is held in value so that the group can be closed before it is returned.
        return value
    }
}
