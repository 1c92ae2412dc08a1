/*
 * Resolves colorAt269 through colorsAt243 on the current color scheme; invoke is the untyped entry
 * point, and resolveColor is the typed one that does the work inside a replaceable group.
 */
package com.vk.core.compose.generated

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.Color
import kotlin.jvm.functions.Function2
import theme.ColorThemeProvider

// Resolves the theme color of the token declared at VkColorToken.kt:269.
public object ColorTokenLookup269 : Function2<Any?, Any?, Any?> {
  public override fun invoke(
    p0: Any?,
    p1: Any?,
  ): Any? {
    val composer = (p0 as Composer)
    val composed = (p1 as Number).toInt()
    // The color's bits travel unchanged: the Long is reinterpreted as a ULong before Color wraps
    // it.
    return Color(resolveColor(composer, composed).toULong())
  }

  public fun resolveColor(composer: Composer, changed: Int): Long {
    composer.startReplaceableGroup(1462492212)
    // When tracing is inactive, both guards are false and only the group calls run.
    if (isTraceInProgress()) {
      traceEventStart(
        1462492212,
        changed,
        -1, 
        "com.vk.core.compose.generated.VkColorToken.Companion.matches${'$'}delegate.<anonymous>.<anonymous> (VkColorToken.kt:269)"
      )
    }
    val result = ColorThemeProvider.instance.colorScheme(composer, 6).colorsAt243().colorAt269()
    if (isTraceInProgress()) {
      traceEventEnd()
    }
    composer.endReplaceableGroup()
    return result
  }
}
