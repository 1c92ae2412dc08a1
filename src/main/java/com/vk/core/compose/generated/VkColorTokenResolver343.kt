/*
 * Reads the palette grayDark color from VkTheme.colors inside a replaceable Compose group, with
 * optional trace events. It serves as a (Composer, Int) -> Color function through invoke, with one
 * shared companion instance.
 */
package com.vk.core.compose.generated

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.Color
import theme.VkTheme

public class VkColorTokenResolver343 : (Composer, Int) -> Color {
  public fun resolveColor(composer: Composer, changed: Int): Color {
    composer.startReplaceableGroup(1932131313)
    if (isTraceInProgress()) {
      traceEventStart(1932131313, changed, -1, "com.vk.core.compose.generated.VkColorToken.Companion.matches\$delegate.<anonymous>.<anonymous> (VkColorToken.kt:343)")
    }
    val it = VkTheme.colors(composer, 6).palette().grayDark()
    if (isTraceInProgress()) {
      traceEventEnd()
    }
    composer.endReplaceableGroup()
    return it
  }

  /**
   * This lets the object be passed as a (Composer, Int) -> Color lambda. Both arguments go
   * unchanged to resolveColor.
   */
  override fun invoke(p1: Composer, p2: Int): Color = resolveColor(p1, p2)

  public companion object {
    @JvmField
    public val instance: VkColorTokenResolver343 = VkColorTokenResolver343()
  }
}
