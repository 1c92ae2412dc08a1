package com.vk.core.compose.generated

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.Color
import kotlin.jvm.functions.Function2
import theme.VkTheme

/**
 * Returns the palette main color from VkTheme using the caller's composer; changed is passed
 * to tracing and nowhere else.
 */
object ThemeColorResolver344 : Function2<Composer, Int, Color> {
    override operator fun invoke(composer: Composer, changed: Int): Color {
        composer.startReplaceableGroup(1247901008)
        // Uses the same key as s; the label points at VkColorToken.kt line 344.
        if (isTraceInProgress()) traceEventStart(1247901008, changed, -1, "com.vk.core.compose.generated.VkColorToken.Companion.matches${'$'}delegate.<anonymous>.<anonymous> (VkColorToken.kt:344)")
        val value = VkTheme.colors(composer, 6).palette().main()
        if (isTraceInProgress()) traceEventEnd()
        composer.endReplaceableGroup()
        return value
    }
}
