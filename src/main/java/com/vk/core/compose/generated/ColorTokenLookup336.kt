/*
 * Provides the colorAt336 value from the colorsAt336 group of the color scheme as a Function2
 * result, doing the read between a replaceable group start and end.
 */
package com.vk.core.compose.generated

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.Color
import kotlin.jvm.functions.Function2
import theme.ColorThemeProvider

// Resolves the theme color of the token declared at VkColorToken.kt:336.
public object ColorTokenLookup336 : Function2<Any?, Any?, Any?> {
  public override fun invoke(
    p0: Any?,
    p1: Any?,
  ): Any? {
    val composer = (p0 as Composer)
    // p1 must be a non-null Number; any other type makes this cast throw.
    val composed = (p1 as Number).toInt()
    return Color(resolveColor(composer, composed).toULong())
  }

  public fun resolveColor(composer: Composer, changed: Int): Long {
    composer.startReplaceableGroup(-384256627)
    if (isTraceInProgress()) {
      traceEventStart(
        -384256627,
        changed,
        -1, 
        "com.vk.core.compose.generated.VkColorToken.Companion.matches${'$'}delegate.<anonymous>.<anonymous> (VkColorToken.kt:336)"
      )
    }
    // The trace opens before this read and closes after it, so the event spans only the lookup.
    val result = ColorThemeProvider.instance.colorScheme(composer, 6).colorsAt336().colorAt336()
    if (isTraceInProgress()) {
      traceEventEnd()
    }
    composer.endReplaceableGroup()
    return result
  }
}
