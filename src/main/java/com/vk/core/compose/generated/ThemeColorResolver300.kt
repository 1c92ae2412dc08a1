/*
 * Resolves the theme's primary overlay color on demand: each invoke opens a fixed-key replaceable
 * group, reads VkTheme.colors through the same composer, and closes the group.
 */
package com.vk.core.compose.generated

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.Color
import kotlin.jvm.functions.Function2
import theme.VkTheme

object ThemeColorResolver300 : Function2<Composer, Int, Color> {
    override operator fun invoke(composer: Composer, changed: Int): Color {
        composer.startReplaceableGroup(1569352982)
        if (isTraceInProgress()) traceEventStart(1569352982, changed, -1, "com.vk.core.compose.generated.VkColorToken.Companion.matches${'$'}delegate.<anonymous>.<anonymous> (VkColorToken.kt:300)")
        val value = VkTheme.colors(composer, 6).overlay().primary()
        if (isTraceInProgress()) traceEventEnd()
        // No state is kept between calls; the object only returns what the theme gives for this
        // composer.
        composer.endReplaceableGroup()
        return value
    }
}
