/*
 * Gives composable code the colorAt314 color from colorsAt314 on the current color scheme,
 * adapting the typed resolveColor to an untyped two-argument invoke.
 */
package com.vk.core.compose.generated

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.Color
import kotlin.jvm.functions.Function2
import theme.ColorThemeProvider

// Resolves the theme color of the token declared at VkColorToken.kt:314.
public object ColorTokenLookup314 : Function2<Any?, Any?, Any?> {
  public override fun invoke(
    p0: Any?,
    p1: Any?,
  ): Any? {
    val composer = (p0 as Composer)
    val composed = (p1 as Number).toInt()
    // The packed Long is reinterpreted rather than converted, so Color receives the exact scheme
    // value.
    return Color(resolveColor(composer, composed).toULong())
  }

  public fun resolveColor(composer: Composer, changed: Int): Long {
    // Starting the group before the trace check means the group exists whether or not a trace is
    // recorded.
    composer.startReplaceableGroup(1907161566)
    if (isTraceInProgress()) {
      traceEventStart(
        1907161566,
        changed,
        -1, 
        "com.vk.core.compose.generated.VkColorToken.Companion.matches${'$'}delegate.<anonymous>.<anonymous> (VkColorToken.kt:314)"
      )
    }
    val result = ColorThemeProvider.instance.colorScheme(composer, 6).colorsAt314().colorAt314()
    if (isTraceInProgress()) {
      traceEventEnd()
    }
    // Closing the group here returns the composer to the group depth it had on entry.
    composer.endReplaceableGroup()
    return result
  }
}
