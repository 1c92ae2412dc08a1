/*
 * Wraps a single color lookup from colorScheme as a Function2: the caller supplies a Composer and
 * an Int, invoke forwards them, and resolveColor returns the raw Long.
 */
package com.vk.core.compose.generated

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.Color
import kotlin.jvm.functions.Function2
import theme.ColorThemeProvider

// Resolves the theme color of the token declared at VkColorToken.kt:243.
public object ColorTokenLookup243 : Function2<Any?, Any?, Any?> {
  public override fun invoke(
    p0: Any?,
    p1: Any?,
  ): Any? {
    val composer = (p0 as Composer)
    val composed = (p1 as Number).toInt()
    return Color(resolveColor(composer, composed).toULong())
  }

  /**
   * Callers that already hold a Composer can call this directly and skip the Color boxing done by
   * invoke.
   */
  public fun resolveColor(composer: Composer, changed: Int): Long {
    composer.startReplaceableGroup(745512696)
    // The trace calls are guarded so no trace event is recorded when tracing is off; the group
    // calls run either way.
    if (isTraceInProgress()) {
      traceEventStart(
        745512696,
        changed,
        -1, 
        "com.vk.core.compose.generated.VkColorToken.Companion.matches${'$'}delegate.<anonymous>.<anonymous> (VkColorToken.kt:243)"
      )
    }
    val result = ColorThemeProvider.instance.colorScheme(composer, 6).colorsAt243().colorAt243()
    if (isTraceInProgress()) {
      traceEventEnd()
    }
    composer.endReplaceableGroup()
    return result
  }
}
