/*
 * Reads the background primary color from VkTheme.colors inside its own replaceable Compose group,
 * with optional trace events around it. The lookup is exposed as a (Composer, Int) -> Color
 * function, and one shared instance sits in the companion.
 */
package com.vk.core.compose.generated

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.Color
import theme.VkTheme

public class VkColorTokenResolver231 : (Composer, Int) -> Color {
  public fun resolveColor(composer: Composer, changed: Int): Color {
    // The group key is also passed to traceEventStart, and every startReplaceableGroup must be
    // matched by endReplaceableGroup before the method returns.
    composer.startReplaceableGroup(234493832)
    if (isTraceInProgress()) {
      traceEventStart(234493832, changed, -1, "com.vk.core.compose.generated.VkColorToken.Companion.matches\$delegate.<anonymous>.<anonymous> (VkColorToken.kt:231)")
    }
    val it = VkTheme.colors(composer, 6).background().primary()
    if (isTraceInProgress()) {
      traceEventEnd()
    }
    composer.endReplaceableGroup()
    return it
  }

  override fun invoke(p1: Composer, p2: Int): Color = resolveColor(p1, p2)

  public companion object {
    @JvmField
    public val instance: VkColorTokenResolver231 = VkColorTokenResolver231()
  }
}
