/*
 * Produces the colorAt244 value from the colorsAt243 group of the current color scheme, either as
 * a raw Long from resolveColor or as a Color from invoke.
 */
package com.vk.core.compose.generated

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.Color
import kotlin.jvm.functions.Function2
import theme.ColorThemeProvider

// Resolves the theme color of the token declared at VkColorToken.kt:244.
public object ColorTokenLookup244 : Function2<Any?, Any?, Any?> {
  public override fun invoke(
    p0: Any?,
    p1: Any?,
  ): Any? {
    // p0 must be a Composer; a null or any other type makes this cast throw.
    val composer = (p0 as Composer)
    val composed = (p1 as Number).toInt()
    return Color(resolveColor(composer, composed).toULong())
  }

  public fun resolveColor(composer: Composer, changed: Int): Long {
    composer.startReplaceableGroup(61282391)
    if (isTraceInProgress()) {
      // The group key is repeated as the trace key, and changed is forwarded as it is, so the
      // trace event carries the same key as the group.
      traceEventStart(
        61282391,
        changed,
        -1, 
        "com.vk.core.compose.generated.VkColorToken.Companion.matches${'$'}delegate.<anonymous>.<anonymous> (VkColorToken.kt:244)"
      )
    }
    val result = ColorThemeProvider.instance.colorScheme(composer, 6).colorsAt243().colorAt244()
    if (isTraceInProgress()) {
      traceEventEnd()
    }
    composer.endReplaceableGroup()
    return result
  }
}
