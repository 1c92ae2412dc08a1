/*
 * Reads the palette blueDarker color from VkTheme.colors inside its own replaceable Compose group,
 * with optional trace events. It is exposed as a (Composer, Int) -> Color function through invoke,
 * and one instance sits in the companion.
 */
package com.vk.core.compose.generated

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.Color
import theme.VkTheme

public class VkColorTokenResolver367 : (Composer, Int) -> Color {
  public fun resolveColor(composer: Composer, changed: Int): Color {
    // The group key is shared with the trace event. The start here must be paired with
    // endReplaceableGroup before the method returns.
    composer.startReplaceableGroup(-277395857)
    if (isTraceInProgress()) {
      traceEventStart(-277395857, changed, -1, "com.vk.core.compose.generated.VkColorToken.Companion.matches\$delegate.<anonymous>.<anonymous> (VkColorToken.kt:367)")
    }
    val it = VkTheme.colors(composer, 6).palette().blueDarker()
    if (isTraceInProgress()) {
      traceEventEnd()
    }
    composer.endReplaceableGroup()
    return it
  }

  override fun invoke(p1: Composer, p2: Int): Color = resolveColor(p1, p2)

  public companion object {
    @JvmField
    public val instance: VkColorTokenResolver367 = VkColorTokenResolver367()
  }
}
