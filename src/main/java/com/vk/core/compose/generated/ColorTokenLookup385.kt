/*
 * Resolves colorAt385 from the colorsAt360 group of the current color scheme and exposes it as a
 * Function2 whose invoke casts its arguments, delegates to resolveColor and boxes the result as a
 * Color.
 */
package com.vk.core.compose.generated

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.Color
import kotlin.jvm.functions.Function2
import theme.ColorThemeProvider

// Resolves the theme color of the token declared at VkColorToken.kt:385.
public object ColorTokenLookup385 : Function2<Any?, Any?, Any?> {
  public override fun invoke(
    p0: Any?,
    p1: Any?,
  ): Any? {
    val composer = (p0 as Composer)
    // Any Number works here; toInt narrows it before it becomes the changed value.
    val composed = (p1 as Number).toInt()
    return Color(resolveColor(composer, composed).toULong())
  }

  public fun resolveColor(composer: Composer, changed: Int): Long {
    composer.startReplaceableGroup(1618458803)
    if (isTraceInProgress()) {
      traceEventStart(
        1618458803,
        changed,
        -1, 
        "com.vk.core.compose.generated.VkColorToken.Companion.matches${'$'}delegate.<anonymous>.<anonymous> (VkColorToken.kt:385)"
      )
    }
    val result = ColorThemeProvider.instance.colorScheme(composer, 6).colorsAt360().colorAt385()
    if (isTraceInProgress()) {
      traceEventEnd()
    }
    // The group end follows the trace end, so the trace sits wholly inside the group.
    composer.endReplaceableGroup()
    return result
  }
}
