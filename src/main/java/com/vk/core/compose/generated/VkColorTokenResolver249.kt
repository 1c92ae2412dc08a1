/*
 * Reads the accent light color from VkTheme.colors inside a replaceable Compose group, with
 * optional trace events around it. The class serves as a (Composer, Int) -> Color function, and
 * one instance is kept in the companion.
 */
package com.vk.core.compose.generated

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.Color
import theme.VkTheme

public class VkColorTokenResolver249 : (Composer, Int) -> Color {
  public fun resolveColor(composer: Composer, changed: Int): Color {
    composer.startReplaceableGroup(935098162)
    if (isTraceInProgress()) {
      traceEventStart(935098162, changed, -1, "com.vk.core.compose.generated.VkColorToken.Companion.matches\$delegate.<anonymous>.<anonymous> (VkColorToken.kt:249)")
    }
    // The color is held in it and returned only after endReplaceableGroup, so the group is closed
    // before control leaves the method.
    val it = VkTheme.colors(composer, 6).accent().light()
    if (isTraceInProgress()) {
      traceEventEnd()
    }
    composer.endReplaceableGroup()
    return it
  }

  override fun invoke(p1: Composer, p2: Int): Color = resolveColor(p1, p2)

  public companion object {
    @JvmField
    public val instance: VkColorTokenResolver249 = VkColorTokenResolver249()
  }
}
