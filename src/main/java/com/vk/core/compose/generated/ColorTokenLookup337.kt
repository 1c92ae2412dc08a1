/*
 * Resolves colorAt337 from colorsAt337 on the active color scheme and hands it to Function2
 * callers as a Color; resolveColor can be called directly for the raw Long.
 */
package com.vk.core.compose.generated

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.Color
import kotlin.jvm.functions.Function2
import theme.ColorThemeProvider

// Resolves the theme color of the token declared at VkColorToken.kt:337.
public object ColorTokenLookup337 : Function2<Any?, Any?, Any?> {
  public override fun invoke(
    p0: Any?,
    p1: Any?,
  ): Any? {
    val composer = (p0 as Composer)
    val composed = (p1 as Number).toInt()
    // Color wraps the Long's bits as they are; toULong performs no range check or conversion.
    return Color(resolveColor(composer, composed).toULong())
  }

  public fun resolveColor(composer: Composer, changed: Int): Long {
    // Each start here is paired with the end call near the return; an early return between the two
    // would leave the group open.
    composer.startReplaceableGroup(-1068486932)
    if (isTraceInProgress()) {
      traceEventStart(
        -1068486932,
        changed,
        -1, 
        "com.vk.core.compose.generated.VkColorToken.Companion.matches${'$'}delegate.<anonymous>.<anonymous> (VkColorToken.kt:337)"
      )
    }
    val result = ColorThemeProvider.instance.colorScheme(composer, 6).colorsAt337().colorAt337()
    if (isTraceInProgress()) {
      traceEventEnd()
    }
    composer.endReplaceableGroup()
    return result
  }
}
