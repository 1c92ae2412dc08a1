/*
 * Reads the palette green color from VkTheme.colors inside a replaceable Compose group, with trace
 * events only while tracing runs. The lookup is exposed as a (Composer, Int) -> Color function,
 * with one shared companion instance.
 */
package com.vk.core.compose.generated

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.Color
import theme.VkTheme

public class VkColorTokenResolver389 : (Composer, Int) -> Color {
  public fun resolveColor(composer: Composer, changed: Int): Color {
    composer.startReplaceableGroup(-1118462417)
    // Trace events are emitted only while a trace is active. Otherwise the method just opens the
    // group, reads the color and closes it.
    if (isTraceInProgress()) {
      traceEventStart(-1118462417, changed, -1, "com.vk.core.compose.generated.VkColorToken.Companion.matches\$delegate.<anonymous>.<anonymous> (VkColorToken.kt:389)")
    }
    val it = VkTheme.colors(composer, 6).palette().green()
    if (isTraceInProgress()) {
      traceEventEnd()
    }
    composer.endReplaceableGroup()
    return it
  }

  override fun invoke(p1: Composer, p2: Int): Color = resolveColor(p1, p2)

  public companion object {
    @JvmField
    public val instance: VkColorTokenResolver389 = VkColorTokenResolver389()
  }
}
