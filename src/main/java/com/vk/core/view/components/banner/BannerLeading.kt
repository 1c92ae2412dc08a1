/*
 * Describes what leads a banner; its only variant, Icon, carries a drawable plus an optional tint,
 * size, description and semantics configuration, the last defaulting to null.
 */
package com.vk.core.view.components.banner

import android.util.Size
import com.vk.core.compose.semantics.SemanticsConfiguration
import ui.source.ColorSource
import ui.source.DrawableSource
import ui.text.TextResource

sealed interface BannerLeading {
    data class Icon(
        val icon: DrawableSource,
        val iconTint: ColorSource?,
        val iconSize: Size?,
        val iconDescription: TextResource?,
        val semanticsConfiguration: SemanticsConfiguration? = null
    ) : BannerLeading {
        companion object
    }
}
