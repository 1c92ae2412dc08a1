/*
 * Reads colorAt316 from the text property of the current color scheme inside a replaceable group,
 * returning a Long from resolveColor or a Color from invoke.
 */
package com.vk.core.compose.generated

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.Color
import kotlin.jvm.functions.Function2
import theme.ColorThemeProvider

// Resolves the theme color of the token declared at VkColorToken.kt:316.
public object ColorTokenLookup316 : Function2<Any?, Any?, Any?> {
  /**
   * invoke adds only casting and boxing; resolveColor carries the group and trace handling.
   */
  public override fun invoke(
    p0: Any?,
    p1: Any?,
  ): Any? {
    val composer = (p0 as Composer)
    val composed = (p1 as Number).toInt()
    return Color(resolveColor(composer, composed).toULong())
  }

  public fun resolveColor(composer: Composer, changed: Int): Long {
    composer.startReplaceableGroup(538700956)
    if (isTraceInProgress()) {
      traceEventStart(
        538700956,
        changed,
        -1, 
        "com.vk.core.compose.generated.VkColorToken.Companion.matches${'$'}delegate.<anonymous>.<anonymous> (VkColorToken.kt:316)"
      )
    }
    // The Composer is forwarded so colorScheme runs in the same composition and group as this
    // call.
    val result = ColorThemeProvider.instance.colorScheme(composer, 6).text.colorAt316()
    if (isTraceInProgress()) {
      traceEventEnd()
    }
    composer.endReplaceableGroup()
    return result
  }
}
