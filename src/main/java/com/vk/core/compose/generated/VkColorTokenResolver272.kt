/*
 * Reads the stroke primary color from VkTheme.colors inside its own replaceable Compose group,
 * with optional trace events around it. The lookup is exposed as a (Composer, Int) -> Color
 * function, and one instance sits in the companion.
 */
package com.vk.core.compose.generated

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.Color
import theme.VkTheme

public class VkColorTokenResolver272 : (Composer, Int) -> Color {
  public fun resolveColor(composer: Composer, changed: Int): Color {
    // The same key opens the group and tags the trace event. The start and end calls must pair up
    // on every path through this method.
    composer.startReplaceableGroup(-590198703)
    if (isTraceInProgress()) {
      traceEventStart(-590198703, changed, -1, "com.vk.core.compose.generated.VkColorToken.Companion.matches\$delegate.<anonymous>.<anonymous> (VkColorToken.kt:272)")
    }
    val it = VkTheme.colors(composer, 6).stroke().primary()
    if (isTraceInProgress()) {
      traceEventEnd()
    }
    composer.endReplaceableGroup()
    return it
  }

  override fun invoke(p1: Composer, p2: Int): Color = resolveColor(p1, p2)

  public companion object {
    @JvmField
    public val instance: VkColorTokenResolver272 = VkColorTokenResolver272()
  }
}
