/*
 * Reads the accent regular color from VkTheme.colors inside its own replaceable Compose group,
 * with optional trace events. The lookup is exposed as a (Composer, Int) -> Color function, and
 * one shared instance sits in the companion.
 */
package com.vk.core.compose.generated

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.Color
import theme.VkTheme

public class VkColorTokenResolver250 : (Composer, Int) -> Color {
  public fun resolveColor(composer: Composer, changed: Int): Color {
    composer.startReplaceableGroup(250867857)
    if (isTraceInProgress()) {
      traceEventStart(250867857, changed, -1, "com.vk.core.compose.generated.VkColorToken.Companion.matches\$delegate.<anonymous>.<anonymous> (VkColorToken.kt:250)")
    }
    val it = VkTheme.colors(composer, 6).accent().regular()
    if (isTraceInProgress()) {
      traceEventEnd()
    }
    composer.endReplaceableGroup()
    return it
  }

  /**
   * This lets the object be passed wherever a (Composer, Int) -> Color lambda is expected. Both
   * arguments go unchanged to resolveColor.
   */
  override fun invoke(p1: Composer, p2: Int): Color = resolveColor(p1, p2)

  public companion object {
    @JvmField
    public val instance: VkColorTokenResolver250 = VkColorTokenResolver250()
  }
}
