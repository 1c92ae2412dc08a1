/*
 * Looks up colorAt315 under colorsAt315 of the active color scheme inside a replaceable group, and
 * returns it as a Color when called through the Function2 invoke.
 */
package com.vk.core.compose.generated

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.Color
import kotlin.jvm.functions.Function2
import theme.ColorThemeProvider

// Resolves the theme color of the token declared at VkColorToken.kt:315.
public object ColorTokenLookup315 : Function2<Any?, Any?, Any?> {
  public override fun invoke(
    p0: Any?,
    p1: Any?,
  ): Any? {
    val composer = (p0 as Composer)
    // Narrowing with toInt drops any high bits of a Long argument before it is used as the changed
    // value.
    val composed = (p1 as Number).toInt()
    return Color(resolveColor(composer, composed).toULong())
  }

  public fun resolveColor(composer: Composer, changed: Int): Long {
    composer.startReplaceableGroup(1222931261)
    if (isTraceInProgress()) {
      traceEventStart(
        1222931261,
        changed,
        -1, 
        "com.vk.core.compose.generated.VkColorToken.Companion.matches${'$'}delegate.<anonymous>.<anonymous> (VkColorToken.kt:315)"
      )
    }
    // The object holds no fields, so each call depends only on the Composer and the scheme that
    // colorScheme yields.
    val result = ColorThemeProvider.instance.colorScheme(composer, 6).colorsAt315().colorAt315()
    if (isTraceInProgress()) {
      traceEventEnd()
    }
    composer.endReplaceableGroup()
    return result
  }
}
