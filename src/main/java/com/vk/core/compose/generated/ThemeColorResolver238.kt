/*
 * Resolves the theme's primary background color as a callable object: invoke opens a replaceable
 * group on the passed composer, reads VkTheme.colors, and closes the group before returning.
 */
package com.vk.core.compose.generated

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.Color
import kotlin.jvm.functions.Function2
import theme.VkTheme

object ThemeColorResolver238 : Function2<Composer, Int, Color> {
    override operator fun invoke(composer: Composer, changed: Int): Color {
        // This fixed key is used by no other resolver shown, and the group opened with it must be
        // the one closed below.
        composer.startReplaceableGroup(1355631442)
        if (isTraceInProgress()) traceEventStart(1355631442, changed, -1, "com.vk.core.compose.generated.VkColorToken.Companion.matches${'$'}delegate.<anonymous>.<anonymous> (VkColorToken.kt:238)")
        val value = VkTheme.colors(composer, 6).background().primary()
        if (isTraceInProgress()) traceEventEnd()
        composer.endReplaceableGroup()
        return value
    }
}
