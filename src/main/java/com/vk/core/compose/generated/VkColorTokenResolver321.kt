/*
 * Reads the secondary text color from VkTheme.colors inside a replaceable Compose group, with
 * trace events only while tracing runs. The class acts as a (Composer, Int) -> Color function,
 * with one shared companion instance.
 */
package com.vk.core.compose.generated

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.Color
import theme.VkTheme

public class VkColorTokenResolver321 : (Composer, Int) -> Color {
  public fun resolveColor(composer: Composer, changed: Int): Color {
    composer.startReplaceableGroup(1412516727)
    if (isTraceInProgress()) {
      traceEventStart(1412516727, changed, -1, "com.vk.core.compose.generated.VkColorToken.Companion.matches\$delegate.<anonymous>.<anonymous> (VkColorToken.kt:321)")
    }
    // text is accessed as a property, not a call, and secondary() is called on it. The result is
    // returned only after the group closes.
    val it = VkTheme.colors(composer, 6).text.secondary()
    if (isTraceInProgress()) {
      traceEventEnd()
    }
    composer.endReplaceableGroup()
    return it
  }

  override fun invoke(p1: Composer, p2: Int): Color = resolveColor(p1, p2)

  public companion object {
    @JvmField
    public val instance: VkColorTokenResolver321 = VkColorTokenResolver321()
  }
}
