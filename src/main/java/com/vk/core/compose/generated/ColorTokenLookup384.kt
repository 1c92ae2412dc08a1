/*
 * Supplies colorAt384 from colorsAt360 on the active color scheme, as a raw Long through
 * resolveColor or as a Color through invoke, with the read inside a replaceable group.
 */
package com.vk.core.compose.generated

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.Color
import kotlin.jvm.functions.Function2
import theme.ColorThemeProvider

// Resolves the theme color of the token declared at VkColorToken.kt:384.
public object ColorTokenLookup384 : Function2<Any?, Any?, Any?> {
  public override fun invoke(
    p0: Any?,
    p1: Any?,
  ): Any? {
    // The first argument must be a Composer; anything else, including null, throws here.
    val composer = (p0 as Composer)
    val composed = (p1 as Number).toInt()
    return Color(resolveColor(composer, composed).toULong())
  }

  public fun resolveColor(composer: Composer, changed: Int): Long {
    composer.startReplaceableGroup(-1992278188)
    if (isTraceInProgress()) {
      traceEventStart(
        -1992278188,
        changed,
        -1, 
        "com.vk.core.compose.generated.VkColorToken.Companion.matches${'$'}delegate.<anonymous>.<anonymous> (VkColorToken.kt:384)"
      )
    }
    // The read happens between the group start and end, so colorScheme's own composition work
    // nests under this group.
    val result = ColorThemeProvider.instance.colorScheme(composer, 6).colorsAt360().colorAt384()
    if (isTraceInProgress()) {
      traceEventEnd()
    }
    composer.endReplaceableGroup()
    return result
  }
}
