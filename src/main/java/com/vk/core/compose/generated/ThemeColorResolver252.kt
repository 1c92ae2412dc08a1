/*
 * Opens a replaceable group on the given composer, reads the color from VkTheme.colors inside it,
 * then ends any trace section and the group before handing the color back.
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
 * Returns the muted text color through VkTheme, using the caller's composer.
 */
object ThemeColorResolver252 : Function2<Composer, Int, Color> {
    override operator fun invoke(composer: Composer, changed: Int): Color {
        composer.startReplaceableGroup(-1117592753)
        if (isTraceInProgress()) traceEventStart(-1117592753, changed, -1, "com.vk.core.compose.generated.VkColorToken.Companion.matches${'$'}delegate.<anonymous>.<anonymous> (VkColorToken.kt:252)")
        // The changed flags reach only the trace call above; the colors call always receives the
        // fixed argument 6.
        val value = VkTheme.colors(composer, 6).text().muted()
        if (isTraceInProgress()) traceEventEnd()
        composer.endReplaceableGroup()
        return value
    }
}
