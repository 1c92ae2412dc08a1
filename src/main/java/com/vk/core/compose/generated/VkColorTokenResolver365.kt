/*
 * Reads the palette blue color from VkTheme.colors inside its own replaceable Compose group, with
 * trace events only while tracing runs. The lookup is exposed as a (Composer, Int) -> Color
 * function, and one shared instance sits in the companion.
 */
package com.vk.core.compose.generated

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.Color
import theme.VkTheme

public class VkColorTokenResolver365 : (Composer, Int) -> Color {
  public fun resolveColor(composer: Composer, changed: Int): Color {
    composer.startReplaceableGroup(1091064753)
    if (isTraceInProgress()) {
      traceEventStart(1091064753, changed, -1, "com.vk.core.compose.generated.VkColorToken.Companion.matches\$delegate.<anonymous>.<anonymous> (VkColorToken.kt:365)")
    }
    // The color is held in it until endReplaceableGroup has run, so the group is closed before the
    // value is returned.
    val it = VkTheme.colors(composer, 6).palette().blue()
    if (isTraceInProgress()) {
      traceEventEnd()
    }
    composer.endReplaceableGroup()
    return it
  }

  override fun invoke(p1: Composer, p2: Int): Color = resolveColor(p1, p2)

  public companion object {
    @JvmField
    public val instance: VkColorTokenResolver365 = VkColorTokenResolver365()
  }
}
