/*
 * Reads the overlay primary color from VkTheme.colors inside a replaceable Compose group, with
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

public class VkColorTokenResolver296 : (Composer, Int) -> Color {
  public fun resolveColor(composer: Composer, changed: Int): Color {
    composer.startReplaceableGroup(11306906)
    if (isTraceInProgress()) {
      traceEventStart(11306906, changed, -1, "com.vk.core.compose.generated.VkColorToken.Companion.matches\$delegate.<anonymous>.<anonymous> (VkColorToken.kt:296)")
    }
    val it = VkTheme.colors(composer, 6).overlay().primary()
    if (isTraceInProgress()) {
      traceEventEnd()
    }
    composer.endReplaceableGroup()
    return it
  }

  /**
   * The object can stand in for a (Composer, Int) -> Color lambda. The composer and changed flags
   * pass straight to resolveColor.
   */
  override fun invoke(p1: Composer, p2: Int): Color = resolveColor(p1, p2)

  public companion object {
    @JvmField
    public val instance: VkColorTokenResolver296 = VkColorTokenResolver296()
  }
}
