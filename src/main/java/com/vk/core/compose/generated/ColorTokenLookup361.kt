/*
 * Looks up colorAt361 in the colorsAt360 group of the active color scheme, wrapping the read in a
 * replaceable group and exposing it through Function2 as a Color.
 */
package com.vk.core.compose.generated

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.Color
import kotlin.jvm.functions.Function2
import theme.ColorThemeProvider

// Resolves the theme color of the token declared at VkColorToken.kt:361.
public object ColorTokenLookup361 : Function2<Any?, Any?, Any?> {
  public override fun invoke(
    p0: Any?,
    p1: Any?,
  ): Any? {
    val composer = (p0 as Composer)
    val composed = (p1 as Number).toInt()
    // toULong passes the bits of the Long into Color unchanged.
    return Color(resolveColor(composer, composed).toULong())
  }

  public fun resolveColor(composer: Composer, changed: Int): Long {
    // The same key is reused in traceEventStart below, which ties the trace event to this group.
    composer.startReplaceableGroup(1016953194)
    if (isTraceInProgress()) {
      traceEventStart(
        1016953194,
        changed,
        -1, 
        "com.vk.core.compose.generated.VkColorToken.Companion.matches${'$'}delegate.<anonymous>.<anonymous> (VkColorToken.kt:361)"
      )
    }
    // The Composer is passed on so the scheme read happens inside this group.
    val result = ColorThemeProvider.instance.colorScheme(composer, 6).colorsAt360().colorAt361()
    if (isTraceInProgress()) {
      traceEventEnd()
    }
    composer.endReplaceableGroup()
    return result
  }
}
