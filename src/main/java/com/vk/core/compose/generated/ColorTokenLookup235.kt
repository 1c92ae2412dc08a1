/*
 * Reads one color from the active color scheme inside a Compose replaceable group, exposed as a
 * Function2 whose invoke unboxes a Composer and an Int and boxes the result as a Color.
 */
package com.vk.core.compose.generated

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.Color
import kotlin.jvm.functions.Function2
import theme.ColorThemeProvider

// Resolves the theme color of the token declared at VkColorToken.kt:235.
public object ColorTokenLookup235 : Function2<Any?, Any?, Any?> {
  public override fun invoke(
    p0: Any?,
    p1: Any?,
  ): Any? {
    val composer = (p0 as Composer)
    val composed = (p1 as Number).toInt()
    // toULong keeps every bit of the Long, so the packed color value reaches Color unchanged.
    return Color(resolveColor(composer, composed).toULong())
  }

  public fun resolveColor(composer: Composer, changed: Int): Long {
    // This start must be matched by the endReplaceableGroup call below before returning, or the
    // group stack is left unbalanced.
    composer.startReplaceableGroup(-886644939)
    if (isTraceInProgress()) {
      traceEventStart(
        -886644939,
        changed,
        -1, 
        "com.vk.core.compose.generated.VkColorToken.Companion.matches${'$'}delegate.<anonymous>.<anonymous> (VkColorToken.kt:235)"
      )
    }
    val result = ColorThemeProvider.instance.colorScheme(composer, 6).colorsAt228().colorAt235()
    if (isTraceInProgress()) {
      traceEventEnd()
    }
    composer.endReplaceableGroup()
    return result
  }
}
