/*
 * Reads the palette gray color from VkTheme.colors inside its own replaceable Compose group, with
 * optional trace events around it. The lookup is exposed as a (Composer, Int) -> Color function,
 * and one instance sits in the companion.
 */
package com.vk.core.compose.generated

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.Color
import theme.VkTheme

public class VkColorTokenResolver342 : (Composer, Int) -> Color {
  public fun resolveColor(composer: Composer, changed: Int): Color {
    composer.startReplaceableGroup(-194671161)
    // Start and end trace events are both gated on tracing being active. With tracing off, the
    // method just opens the group, reads the color and closes it.
    if (isTraceInProgress()) {
      traceEventStart(-194671161, changed, -1, "com.vk.core.compose.generated.VkColorToken.Companion.matches\$delegate.<anonymous>.<anonymous> (VkColorToken.kt:342)")
    }
    val it = VkTheme.colors(composer, 6).palette().gray()
    if (isTraceInProgress()) {
      traceEventEnd()
    }
    composer.endReplaceableGroup()
    return it
  }

  override fun invoke(p1: Composer, p2: Int): Color = resolveColor(p1, p2)

  public companion object {
    @JvmField
    public val instance: VkColorTokenResolver342 = VkColorTokenResolver342()
  }
}
