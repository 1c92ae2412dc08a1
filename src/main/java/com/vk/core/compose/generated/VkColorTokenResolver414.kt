/*
 * Reads the palette redDarker color from VkTheme.colors inside its own replaceable Compose group,
 * with optional trace events. It is exposed as a (Composer, Int) -> Color function through invoke,
 * and one shared instance sits in the companion.
 */
package com.vk.core.compose.generated

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.Color
import theme.VkTheme

public class VkColorTokenResolver414 : (Composer, Int) -> Color {
  public fun resolveColor(composer: Composer, changed: Int): Color {
    composer.startReplaceableGroup(-1201187113)
    if (isTraceInProgress()) {
      traceEventStart(-1201187113, changed, -1, "com.vk.core.compose.generated.VkColorToken.Companion.matches\$delegate.<anonymous>.<anonymous> (VkColorToken.kt:414)")
    }
    // The color is held in it and returned after endReplaceableGroup, so the group is closed
    // before control leaves the method.
    val it = VkTheme.colors(composer, 6).palette().redDarker()
    if (isTraceInProgress()) {
      traceEventEnd()
    }
    composer.endReplaceableGroup()
    return it
  }

  override fun invoke(p1: Composer, p2: Int): Color = resolveColor(p1, p2)

  public companion object {
    @JvmField
    public val instance: VkColorTokenResolver414 = VkColorTokenResolver414()
  }
}
