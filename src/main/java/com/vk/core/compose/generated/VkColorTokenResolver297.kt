/*
 * Reads the overlay secondary color from VkTheme.colors inside its own replaceable Compose group,
 * with trace events only while tracing runs. The class serves as a (Composer, Int) -> Color
 * function, and one instance sits in the companion.
 */
package com.vk.core.compose.generated

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.Color
import theme.VkTheme

public class VkColorTokenResolver297 : (Composer, Int) -> Color {
  public fun resolveColor(composer: Composer, changed: Int): Color {
    composer.startReplaceableGroup(-672923399)
    if (isTraceInProgress()) {
      traceEventStart(-672923399, changed, -1, "com.vk.core.compose.generated.VkColorToken.Companion.matches\$delegate.<anonymous>.<anonymous> (VkColorToken.kt:297)")
    }
    val it = VkTheme.colors(composer, 6).overlay().secondary()
    if (isTraceInProgress()) {
      traceEventEnd()
    }
    composer.endReplaceableGroup()
    return it
  }

  override fun invoke(p1: Composer, p2: Int): Color = resolveColor(p1, p2)

  public companion object {
    // JvmField makes instance a static field visible to Java. Sharing one object is possible
    // because the class keeps no state between calls.
    @JvmField
    public val instance: VkColorTokenResolver297 = VkColorTokenResolver297()
  }
}
