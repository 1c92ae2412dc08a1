/*
 * Reads the primary text color from VkTheme.colors inside its own replaceable Compose group, with
 * optional trace events. It is exposed as a (Composer, Int) -> Color function through invoke, and
 * one shared instance sits in the companion.
 */
package com.vk.core.compose.generated

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.Color
import theme.VkTheme

public class VkColorTokenResolver320 : (Composer, Int) -> Color {
  public fun resolveColor(composer: Composer, changed: Int): Color {
    composer.startReplaceableGroup(2096747032)
    if (isTraceInProgress()) {
      traceEventStart(2096747032, changed, -1, "com.vk.core.compose.generated.VkColorToken.Companion.matches\$delegate.<anonymous>.<anonymous> (VkColorToken.kt:320)")
    }
    // text is read here as a property rather than through a call. primary() is then invoked on it
    // to get the color.
    val it = VkTheme.colors(composer, 6).text.primary()
    if (isTraceInProgress()) {
      traceEventEnd()
    }
    composer.endReplaceableGroup()
    return it
  }

  override fun invoke(p1: Composer, p2: Int): Color = resolveColor(p1, p2)

  public companion object {
    @JvmField
    public val instance: VkColorTokenResolver320 = VkColorTokenResolver320()
  }
}
