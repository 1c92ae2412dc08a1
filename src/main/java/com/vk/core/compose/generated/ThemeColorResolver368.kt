/*
 * Brackets a single palette lookup with a replaceable group start and end keyed by one fixed
 * integer, and with a trace start and end guarded by isTraceInProgress, so the composer sees the
 * same group on every call.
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
 * Returns the palette secondary color, passing the caller's composer through to
 * VkTheme.colors.
 */
object ThemeColorResolver368 : Function2<Composer, Int, Color> {
    override operator fun invoke(composer: Composer, changed: Int): Color {
        composer.startReplaceableGroup(-961626162)
        // The changed argument reaches only this trace call.
        if (isTraceInProgress()) traceEventStart(-961626162, changed, -1, "com.vk.core.compose.generated.VkColorToken.Companion.matches${'$'}delegate.<anonymous>.<anonymous> (VkColorToken.kt:368)")
        val value = VkTheme.colors(composer, 6).palette().secondary()
        if (isTraceInProgress()) traceEventEnd()
        composer.endReplaceableGroup()
        return value
    }
}
