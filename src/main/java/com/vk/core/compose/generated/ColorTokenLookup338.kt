/*
 * Reads colorAt338 from the colorsAt337 group of the current color scheme within a replaceable
 * group, exposed as an untyped two-argument function that returns a Color.
 */
package com.vk.core.compose.generated

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.Color
import kotlin.jvm.functions.Function2
import theme.ColorThemeProvider

// Resolves the theme color of the token declared at VkColorToken.kt:338.
public object ColorTokenLookup338 : Function2<Any?, Any?, Any?> {
  public override fun invoke(
    p0: Any?,
    p1: Any?,
  ): Any? {
    // A null p0, or one that is not a Composer, fails this cast before any group is opened.
    val composer = (p0 as Composer)
    val composed = (p1 as Number).toInt()
    return Color(resolveColor(composer, composed).toULong())
  }

  public fun resolveColor(composer: Composer, changed: Int): Long {
    composer.startReplaceableGroup(-1752717237)
    // With tracing off, the key and the string below are never used.
    if (isTraceInProgress()) {
      traceEventStart(
        -1752717237,
        changed,
        -1, 
        "com.vk.core.compose.generated.VkColorToken.Companion.matches${'$'}delegate.<anonymous>.<anonymous> (VkColorToken.kt:338)"
      )
    }
    // colorScheme receives the caller's Composer, not a stored one.
    val result = ColorThemeProvider.instance.colorScheme(composer, 6).colorsAt337().colorAt338()
    if (isTraceInProgress()) {
      traceEventEnd()
    }
    composer.endReplaceableGroup()
    return result
  }
}
