/*
 * Reads the icon primary color from VkTheme.colors inside a replaceable Compose group, with trace
 * events only while tracing runs. The class acts as a (Composer, Int) -> Color function, with one
 * shared companion instance.
 */
package com.vk.core.compose.generated

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.Color
import theme.VkTheme

public class VkColorTokenResolver273 : (Composer, Int) -> Color {
  public fun resolveColor(composer: Composer, changed: Int): Color {
    composer.startReplaceableGroup(1536603771)
    // Tracing is checked before both the start and the end event. When no trace runs, only the
    // group calls and the color read happen.
    if (isTraceInProgress()) {
      traceEventStart(1536603771, changed, -1, "com.vk.core.compose.generated.VkColorToken.Companion.matches\$delegate.<anonymous>.<anonymous> (VkColorToken.kt:273)")
    }
    val it = VkTheme.colors(composer, 6).icon().primary()
    if (isTraceInProgress()) {
      traceEventEnd()
    }
    composer.endReplaceableGroup()
    return it
  }

  override fun invoke(p1: Composer, p2: Int): Color = resolveColor(p1, p2)

  public companion object {
    @JvmField
    public val instance: VkColorTokenResolver273 = VkColorTokenResolver273()
  }
}
