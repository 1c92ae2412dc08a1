/*
 * Resolves colorAt292 from the colorsAt292 group of the color scheme, giving a raw Long from
 * resolveColor and a Color from invoke, with the read wrapped in a replaceable group.
 */
package com.vk.core.compose.generated

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.Color
import kotlin.jvm.functions.Function2
import theme.ColorThemeProvider

// Resolves the theme color of the token declared at VkColorToken.kt:292.
public object ColorTokenLookup292 : Function2<Any?, Any?, Any?> {
  public override fun invoke(
    p0: Any?,
    p1: Any?,
  ): Any? {
    val composer = (p0 as Composer)
    val composed = (p1 as Number).toInt()
    return Color(resolveColor(composer, composed).toULong())
  }

  /**
   * changed reaches only traceEventStart; the color read does not depend on it.
   */
  public fun resolveColor(composer: Composer, changed: Int): Long {
    // The same key opens the group and tags the trace event, and endReplaceableGroup must close
    // the group before the return.
    composer.startReplaceableGroup(-62804653)
    if (isTraceInProgress()) {
      traceEventStart(
        -62804653,
        changed,
        -1, 
        "com.vk.core.compose.generated.VkColorToken.Companion.matches${'$'}delegate.<anonymous>.<anonymous> (VkColorToken.kt:292)"
      )
    }
    val result = ColorThemeProvider.instance.colorScheme(composer, 6).colorsAt292().colorAt292()
    if (isTraceInProgress()) {
      traceEventEnd()
    }
    composer.endReplaceableGroup()
    return result
  }
}
