/*
 * Reads the palette blueDark color from VkTheme.colors inside a replaceable Compose group, with
 * optional trace events around it. The class acts as a (Composer, Int) -> Color function, with one
 * shared companion instance.
 */
package com.vk.core.compose.generated

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.Color
import theme.VkTheme

public class VkColorTokenResolver366 : (Composer, Int) -> Color {
  public fun resolveColor(composer: Composer, changed: Int): Color {
    composer.startReplaceableGroup(406834448)
    if (isTraceInProgress()) {
      traceEventStart(406834448, changed, -1, "com.vk.core.compose.generated.VkColorToken.Companion.matches\$delegate.<anonymous>.<anonymous> (VkColorToken.kt:366)")
    }
    val it = VkTheme.colors(composer, 6).palette().blueDark()
    if (isTraceInProgress()) {
      traceEventEnd()
    }
    composer.endReplaceableGroup()
    return it
  }

  override fun invoke(p1: Composer, p2: Int): Color = resolveColor(p1, p2)

  public companion object {
    // JvmField exposes instance to Java as a static field. One object serves every caller because
    // the class holds no state.
    @JvmField
    public val instance: VkColorTokenResolver366 = VkColorTokenResolver366()
  }
}
