/*
 * Reads the palette redDark color from VkTheme.colors inside a replaceable Compose group, with
 * optional trace events around it. The class acts as a (Composer, Int) -> Color function, with one
 * shared companion instance.
 */
package com.vk.core.compose.generated

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.Color
import theme.VkTheme

public class VkColorTokenResolver413 : (Composer, Int) -> Color {
  public fun resolveColor(composer: Composer, changed: Int): Color {
    // The same key opens the group and tags the trace event. The start and end group calls must
    // pair up before the method returns.
    composer.startReplaceableGroup(-516956808)
    if (isTraceInProgress()) {
      traceEventStart(-516956808, changed, -1, "com.vk.core.compose.generated.VkColorToken.Companion.matches\$delegate.<anonymous>.<anonymous> (VkColorToken.kt:413)")
    }
    val it = VkTheme.colors(composer, 6).palette().redDark()
    if (isTraceInProgress()) {
      traceEventEnd()
    }
    composer.endReplaceableGroup()
    return it
  }

  override fun invoke(p1: Composer, p2: Int): Color = resolveColor(p1, p2)

  public companion object {
    @JvmField
    public val instance: VkColorTokenResolver413 = VkColorTokenResolver413()
  }
}
