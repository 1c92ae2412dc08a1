/*
 * Reads the icon secondary color from VkTheme.colors inside its own replaceable Compose group,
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

public class VkColorTokenResolver274 : (Composer, Int) -> Color {
  public fun resolveColor(composer: Composer, changed: Int): Color {
    composer.startReplaceableGroup(852373466)
    if (isTraceInProgress()) {
      traceEventStart(852373466, changed, -1, "com.vk.core.compose.generated.VkColorToken.Companion.matches\$delegate.<anonymous>.<anonymous> (VkColorToken.kt:274)")
    }
    // The result is stored first and returned after endReplaceableGroup, so the group never stays
    // open when the method exits normally.
    val it = VkTheme.colors(composer, 6).icon().secondary()
    if (isTraceInProgress()) {
      traceEventEnd()
    }
    composer.endReplaceableGroup()
    return it
  }

  override fun invoke(p1: Composer, p2: Int): Color = resolveColor(p1, p2)

  public companion object {
    @JvmField
    public val instance: VkColorTokenResolver274 = VkColorTokenResolver274()
  }
}
