/*
 * Wraps one theme color lookup in a replaceable composition group keyed by a fixed integer, and
 * emits trace start and end events around it only while tracing is on, so each call leaves the
 * composer's group nesting balanced.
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
 * Returns the accent active color through VkTheme, using the caller's composer.
 */
object ThemeColorResolver224 : Function2<Composer, Int, Color> {
    override operator fun invoke(composer: Composer, changed: Int): Color {
        composer.startReplaceableGroup(729138671)
        if (isTraceInProgress()) traceEventStart(729138671, changed, -1, "com.vk.core.compose.generated.VkColorToken.Companion.matches${'$'}delegate.<anonymous>.<anonymous> (VkColorToken.kt:224)")
        val value = VkTheme.colors(composer, 6).accent().active()
        if (isTraceInProgress()) traceEventEnd()
        // Closing the group after traceEventEnd mirrors the order in which both were opened.
        composer.endReplaceableGroup()
        return value
    }
}
