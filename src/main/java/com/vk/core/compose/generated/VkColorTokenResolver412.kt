/*
 * Reads the palette red color from VkTheme.colors inside its own replaceable Compose group, with
 * trace events only while tracing runs. The lookup is exposed as a (Composer, Int) -> Color
 * function, and one instance sits in the companion.
 */
package com.vk.core.compose.generated

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.Color
import theme.VkTheme

public class VkColorTokenResolver412 : (Composer, Int) -> Color {
  public fun resolveColor(composer: Composer, changed: Int): Color {
    composer.startReplaceableGroup(1651208014)
    if (isTraceInProgress()) {
      traceEventStart(1651208014, changed, -1, "com.vk.core.compose.generated.VkColorToken.Companion.matches\$delegate.<anonymous>.<anonymous> (VkColorToken.kt:412)")
    }
    val it = VkTheme.colors(composer, 6).palette().red()
    if (isTraceInProgress()) {
      traceEventEnd()
    }
    composer.endReplaceableGroup()
    return it
  }

  override fun invoke(p1: Composer, p2: Int): Color = resolveColor(p1, p2)

  public companion object {
    // JvmField makes instance a static field for Java callers. Sharing it is possible because the
    // class keeps no state.
    @JvmField
    public val instance: VkColorTokenResolver412 = VkColorTokenResolver412()
  }
}
