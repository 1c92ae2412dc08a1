/*
 * Reads the palette greenDarker color from VkTheme.colors inside a replaceable Compose group, with
 * optional trace events. It is exposed as a (Composer, Int) -> Color function through invoke, with
 * one shared companion instance.
 */
package com.vk.core.compose.generated

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.Color
import theme.VkTheme

public class VkColorTokenResolver391 : (Composer, Int) -> Color {
  public fun resolveColor(composer: Composer, changed: Int): Color {
    composer.startReplaceableGroup(1808044269)
    if (isTraceInProgress()) {
      traceEventStart(1808044269, changed, -1, "com.vk.core.compose.generated.VkColorToken.Companion.matches\$delegate.<anonymous>.<anonymous> (VkColorToken.kt:391)")
    }
    val it = VkTheme.colors(composer, 6).palette().greenDarker()
    if (isTraceInProgress()) {
      traceEventEnd()
    }
    composer.endReplaceableGroup()
    return it
  }

  /**
   * The object can be used wherever a (Composer, Int) -> Color lambda is expected. Both arguments
   * pass straight through to resolveColor.
   */
  override fun invoke(p1: Composer, p2: Int): Color = resolveColor(p1, p2)

  public companion object {
    @JvmField
    public val instance: VkColorTokenResolver391 = VkColorTokenResolver391()
  }
}
