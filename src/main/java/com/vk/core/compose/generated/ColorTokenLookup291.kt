/*
 * Reads colorAt291 from the scheme's icon property inside a replaceable group, and exposes it
 * through a Function2 that returns it as a Color.
 */
package com.vk.core.compose.generated

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.Color
import kotlin.jvm.functions.Function2
import theme.ColorThemeProvider

// Resolves the theme color of the token declared at VkColorToken.kt:291.
public object ColorTokenLookup291 : Function2<Any?, Any?, Any?> {
  public override fun invoke(
    p0: Any?,
    p1: Any?,
  ): Any? {
    // p0 must be a Composer; a null or any other type makes the cast throw.
    val composer = (p0 as Composer)
    val composed = (p1 as Number).toInt()
    return Color(resolveColor(composer, composed).toULong())
  }

  public fun resolveColor(composer: Composer, changed: Int): Long {
    composer.startReplaceableGroup(621425652)
    if (isTraceInProgress()) {
      traceEventStart(
        621425652,
        changed,
        -1, 
        "com.vk.core.compose.generated.VkColorToken.Companion.matches${'$'}delegate.<anonymous>.<anonymous> (VkColorToken.kt:291)"
      )
    }
    // The Composer and the 6 go to colorScheme unchanged; the changed value is used only for
    // tracing.
    val result = ColorThemeProvider.instance.colorScheme(composer, 6).icon.colorAt291()
    if (isTraceInProgress()) {
      traceEventEnd()
    }
    composer.endReplaceableGroup()
    return result
  }
}
