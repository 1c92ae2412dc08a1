/*
 * Resolves one theme color as a two-argument function: invoke casts its arguments to a Composer
 * and an Int, passes them to resolveColor, and wraps the returned Long as a Color.
 */
package com.vk.core.compose.generated

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.Color
import kotlin.jvm.functions.Function2
import theme.ColorThemeProvider

// Resolves the theme color of the token declared at VkColorToken.kt:228.
public object ColorTokenLookup228 : Function2<Any?, Any?, Any?> {
  public override fun invoke(
    p0: Any?,
    p1: Any?,
  ): Any? {
    val composer = (p0 as Composer)
    // A null or non-Number second argument makes this cast throw, since there is no fallback
    // value.
    val composed = (p1 as Number).toInt()
    return Color(resolveColor(composer, composed).toULong())
  }

  public fun resolveColor(composer: Composer, changed: Int): Long {
    composer.startReplaceableGroup(-2007782549)
    if (isTraceInProgress()) {
      traceEventStart(
        -2007782549,
        changed,
        -1, 
        "com.vk.core.compose.generated.VkColorToken.Companion.matches${'$'}delegate.<anonymous>.<anonymous> (VkColorToken.kt:228)"
      )
    }
    // The color is held in a local so the trace end and the group end still run after the read.
    val result = ColorThemeProvider.instance.colorScheme(composer, 6).colorsAt228().colorAt228()
    if (isTraceInProgress()) {
      traceEventEnd()
    }
    composer.endReplaceableGroup()
    return result
  }
}
