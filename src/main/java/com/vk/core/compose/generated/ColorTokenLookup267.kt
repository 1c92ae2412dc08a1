/*
 * Looks up colorAt267 under colorsAt243 in the current color scheme and returns it through a
 * Function2 whose arguments arrive untyped and are cast on entry.
 */
package com.vk.core.compose.generated

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.Color
import kotlin.jvm.functions.Function2
import theme.ColorThemeProvider

// Resolves the theme color of the token declared at VkColorToken.kt:267.
public object ColorTokenLookup267 : Function2<Any?, Any?, Any?> {
  public override fun invoke(
    p0: Any?,
    p1: Any?,
  ): Any? {
    val composer = (p0 as Composer)
    // Any Number subtype is accepted, and toInt narrows a fractional or wider value.
    val composed = (p1 as Number).toInt()
    return Color(resolveColor(composer, composed).toULong())
  }

  public fun resolveColor(composer: Composer, changed: Int): Long {
    composer.startReplaceableGroup(-1464014474)
    if (isTraceInProgress()) {
      traceEventStart(
        -1464014474,
        changed,
        -1, 
        "com.vk.core.compose.generated.VkColorToken.Companion.matches${'$'}delegate.<anonymous>.<anonymous> (VkColorToken.kt:267)"
      )
    }
    // The read sits between the group start and end, so any composition reads made by colorScheme
    // fall inside this group.
    val result = ColorThemeProvider.instance.colorScheme(composer, 6).colorsAt243().colorAt267()
    if (isTraceInProgress()) {
      traceEventEnd()
    }
    composer.endReplaceableGroup()
    return result
  }
}
