/*
 * Supplies the colorAt268 color from the colorsAt243 group of the color scheme, as a raw Long via
 * resolveColor or as a Color via invoke.
 */
package com.vk.core.compose.generated

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.Color
import kotlin.jvm.functions.Function2
import theme.ColorThemeProvider

// Resolves the theme color of the token declared at VkColorToken.kt:268.
public object ColorTokenLookup268 : Function2<Any?, Any?, Any?> {
  /**
   * Both parameters are Any? to satisfy Function2<Any?, Any?, Any?>; the casts below enforce the
   * real types at run time.
   */
  public override fun invoke(
    p0: Any?,
    p1: Any?,
  ): Any? {
    val composer = (p0 as Composer)
    val composed = (p1 as Number).toInt()
    return Color(resolveColor(composer, composed).toULong())
  }

  public fun resolveColor(composer: Composer, changed: Int): Long {
    composer.startReplaceableGroup(2146722517)
    if (isTraceInProgress()) {
      traceEventStart(
        2146722517,
        changed,
        -1, 
        "com.vk.core.compose.generated.VkColorToken.Companion.matches${'$'}delegate.<anonymous>.<anonymous> (VkColorToken.kt:268)"
      )
    }
    val result = ColorThemeProvider.instance.colorScheme(composer, 6).colorsAt243().colorAt268()
    if (isTraceInProgress()) {
      traceEventEnd()
    }
    // Ending the group after the trace end reverses the start order, which keeps the two nested.
    composer.endReplaceableGroup()
    return result
  }
}
