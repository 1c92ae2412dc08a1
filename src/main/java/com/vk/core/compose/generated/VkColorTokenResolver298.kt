/*
 * Reads the shadow primary color from VkTheme.colors inside a replaceable Compose group, with
 * optional trace events around it. The lookup is exposed as a (Composer, Int) -> Color function,
 * with one shared companion instance.
 */
package com.vk.core.compose.generated

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.Color
import theme.VkTheme

public class VkColorTokenResolver298 : (Composer, Int) -> Color {
  public fun resolveColor(composer: Composer, changed: Int): Color {
    // This key is used for both the group and the trace event. Each startReplaceableGroup needs
    // its endReplaceableGroup before the method returns.
    composer.startReplaceableGroup(-1357153704)
    if (isTraceInProgress()) {
      traceEventStart(-1357153704, changed, -1, "com.vk.core.compose.generated.VkColorToken.Companion.matches\$delegate.<anonymous>.<anonymous> (VkColorToken.kt:298)")
    }
    val it = VkTheme.colors(composer, 6).shadow().primary()
    if (isTraceInProgress()) {
      traceEventEnd()
    }
    composer.endReplaceableGroup()
    return it
  }

  override fun invoke(p1: Composer, p2: Int): Color = resolveColor(p1, p2)

  public companion object {
    @JvmField
    public val instance: VkColorTokenResolver298 = VkColorTokenResolver298()
  }
}
