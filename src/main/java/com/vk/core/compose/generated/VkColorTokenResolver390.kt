/*
 * Reads the palette greenDark color from VkTheme.colors inside its own replaceable Compose group,
 * with optional trace events around it. The class serves as a (Composer, Int) -> Color function,
 * and one shared instance sits in the companion.
 */
package com.vk.core.compose.generated

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.Color
import theme.VkTheme

public class VkColorTokenResolver390 : (Composer, Int) -> Color {
  public fun resolveColor(composer: Composer, changed: Int): Color {
    composer.startReplaceableGroup(-1802692722)
    if (isTraceInProgress()) {
      traceEventStart(-1802692722, changed, -1, "com.vk.core.compose.generated.VkColorToken.Companion.matches\$delegate.<anonymous>.<anonymous> (VkColorToken.kt:390)")
    }
    // The value is stored before the trace ends and the group closes, then returned once the group
    // is balanced.
    val it = VkTheme.colors(composer, 6).palette().greenDark()
    if (isTraceInProgress()) {
      traceEventEnd()
    }
    composer.endReplaceableGroup()
    return it
  }

  override fun invoke(p1: Composer, p2: Int): Color = resolveColor(p1, p2)

  public companion object {
    @JvmField
    public val instance: VkColorTokenResolver390 = VkColorTokenResolver390()
  }
}
