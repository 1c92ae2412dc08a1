/*
 * Resolves the theme's primary stroke color through a fixed-key replaceable group on the caller's
 * composer, and emits trace events only when isTraceInProgress reports an active trace.
 */
package com.vk.core.compose.generated

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.Color
import kotlin.jvm.functions.Function2
import theme.VkTheme

object ThemeColorResolver275 : Function2<Composer, Int, Color> {
    override operator fun invoke(composer: Composer, changed: Int): Color {
        composer.startReplaceableGroup(168143161)
        if (isTraceInProgress()) traceEventStart(168143161, changed, -1, "com.vk.core.compose.generated.VkColorToken.Companion.matches${'$'}delegate.<anonymous>.<anonymous> (VkColorToken.kt:275)")
        val value = VkTheme.colors(composer, 6).stroke().primary()
        if (isTraceInProgress()) traceEventEnd()
        // Ending the group here, after any trace end, keeps each start paired with its end.
        composer.endReplaceableGroup()
        return value
    }
}
