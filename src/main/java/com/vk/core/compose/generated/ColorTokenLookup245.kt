/*
 * Resolves the colorAt245 entry of the colorsAt243 group in the theme's color scheme; resolveColor
 * reads it inside a replaceable group, and invoke adapts that read to untyped arguments.
 */
package com.vk.core.compose.generated

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.Color
import kotlin.jvm.functions.Function2
import theme.ColorThemeProvider

// Resolves the theme color of the token declared at VkColorToken.kt:245.
public object ColorTokenLookup245 : Function2<Any?, Any?, Any?> {
  public override fun invoke(
    p0: Any?,
    p1: Any?,
  ): Any? {
    val composer = (p0 as Composer)
    val composed = (p1 as Number).toInt()
    // The Long from resolveColor becomes a Color without conversion, because toULong keeps its
    // bits.
    return Color(resolveColor(composer, composed).toULong())
  }

  public fun resolveColor(composer: Composer, changed: Int): Long {
    composer.startReplaceableGroup(-622947914)
    if (isTraceInProgress()) {
      traceEventStart(
        -622947914,
        changed,
        -1, 
        "com.vk.core.compose.generated.VkColorToken.Companion.matches${'$'}delegate.<anonymous>.<anonymous> (VkColorToken.kt:245)"
      )
    }
    // Every call reads the scheme again; this object caches nothing.
    val result = ColorThemeProvider.instance.colorScheme(composer, 6).colorsAt243().colorAt245()
    if (isTraceInProgress()) {
      traceEventEnd()
    }
    // Closing the group after the trace end keeps the trace event nested inside the group.
    composer.endReplaceableGroup()
    return result
  }
}
