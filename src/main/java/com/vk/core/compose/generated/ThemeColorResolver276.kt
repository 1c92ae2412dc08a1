/*
 * Resolves the theme's primary icon color, reached through getIcon, as a Function2 over a composer
 * and change flags; the lookup sits between a matching start and end of one replaceable group.
 */
package com.vk.core.compose.generated

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.Color
import kotlin.jvm.functions.Function2
import theme.VkTheme

object ThemeColorResolver276 : Function2<Composer, Int, Color> {
    override operator fun invoke(composer: Composer, changed: Int): Color {
        // Each call must reach endReplaceableGroup below for the composer's groups to stay nested.
        composer.startReplaceableGroup(-516087144)
        if (isTraceInProgress()) traceEventStart(-516087144, changed, -1, "com.vk.core.compose.generated.VkColorToken.Companion.matches${'$'}delegate.<anonymous>.<anonymous> (VkColorToken.kt:276)")
        val value = VkTheme.colors(composer, 6).getIcon().primary()
        if (isTraceInProgress()) traceEventEnd()
        composer.endReplaceableGroup()
        return value
    }
}
